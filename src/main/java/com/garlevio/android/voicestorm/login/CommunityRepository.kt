package com.garlevio.android.voicestorm.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlevio.android.voicestorm.ApiResult
import com.garlevio.android.voicestorm.v1.LanguageManager
import com.garlevio.dsapi.v1.AuthApi
import com.garlevio.dsapi.v1.DsApiResponse
import com.garlevio.dsapi.v1.DsApiResponseUtils
import com.garlevio.dsapi.v1.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere
import com.garlevio.dsapi.v1.type.DsApiCommunity

/**
 * Finds a community's sphere and fetches the community; its sign-in settings are read from the
 * community that the settings hold.
 */
class CommunityRepository {
    /** Each sphere-by-id lookup's response. */
    val sphereLiveData = MutableLiveData<Event<DsApiResponse<DsApiAuthGetSphere>>>()

    /** Each community fetch's response. */
    val communityLiveData = MutableLiveData<Event<DsApiResponse<DsApiCommunity>>>()

    private val community: DsApiCommunity
        get() = DsApiSettings.getInstance().getCommunity()

    /** The sphere of a community code or of a member's email. */
    fun searchByTerm(term: String) = request({ AuthApi.getSphere(term) })

    fun searchBySphere(sphereId: Long) =
        request({ AuthApi.getSphere(sphereId) }) { sphereLiveData.value = Event(it) }

    /** The community of the sphere that the settings hold. */
    fun fetchCommunity(languageTag: String?) =
        request({ AuthApi.getCommunity(languageTag) }) { communityLiveData.value = Event(it) }

    /**
     * Finds the community by its code, stores its sphere, host and community, reports the fetch
     * through communityLiveData and then calls done.
     */
    fun loadCustomCommunity(code: String?, done: () -> Unit) = enqueue({
        val sphere = AuthApi.getSphere(code.orEmpty())
        sphere.result?.let {
            DsApiSettings.getInstance().setSphere(it)
            DsApiSettings.getInstance().setHostName(it.hostName)
            AuthApi.getCommunity(LanguageManager.languageTag)
        } ?: DsApiResponse<DsApiCommunity>(sphere.error)
    }) { response ->
        response.result?.let { DsApiSettings.getInstance().setCommunity(it) }
        communityLiveData.value = Event(response)
        done()
    }

    fun getEmailIdentifier(): String? = community.emailIdentifier

    fun getSsoHint(): String? = community.ssoHint

    fun getLogoUrl(): String? = community.logoUrl

    fun getEmailLabel(): String? = community.emailLabel

    fun getUsernameIdentifier(): String? = community.usernameIdentifier

    fun getSsoLabel(): String? = community.ssoLabel

    fun isSsoEnabled(): Boolean = community.ssoEnabled

    fun isCreateAccountEnabled(): Boolean = community.createAccountEnabled

    fun hasEmail(): Boolean = community.emailSignIn

    fun hasUsername(): Boolean = community.usernameSignIn

    /** A failed response becomes a LoginError carrying it; then the response goes to also. */
    private fun <T> request(
        call: () -> DsApiResponse<T>,
        also: (DsApiResponse<T>) -> Unit = {}
    ): LiveData<ApiResult<DsApiResponse<T>, LoginError>> {
        val data = MutableLiveData<ApiResult<DsApiResponse<T>, LoginError>>()
        enqueue(call) { response ->
            data.value = if (DsApiResponseUtils.isSuccess(response)) {
                ApiResult.success(response)
            } else {
                ApiResult.error(LoginError(null, response))
            }
            also(response)
        }
        return data
    }
}
