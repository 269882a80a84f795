package com.garlevio.android.voicestorm.login

import androidx.lifecycle.MutableLiveData
import com.garlevio.android.voicestorm.v1.ErrorUtils
import com.garlevio.dsapi.v1.AuthApi
import com.garlevio.dsapi.v1.DsApiResponse
import com.garlevio.dsapi.v1.DsApiResponseUtils
import com.garlevio.dsapi.v1.type.DsApiError
import com.garlevio.dsapi.v1.type.DsApiSuccess
import com.garlevio.dsapi.v1.type.DsApiUser

/**
 * Signs a member in to the community of the stored sphere, and asks for a password reset.
 */
class LoginRepository {
    /** The single-sign-on kinds a community's login mode names. */
    enum class SsoType { SAML, OIDC }

    /**
     * A sign-in's outcome. A signed-in member needs notifications set up next; identifier names
     * the account when the server says its registration is still to be completed.
     */
    class LoginResult(
        val needsNotificationSetup: Boolean,
        val identifier: String?,
        val emailOrUsername: String,
        val error: DsApiError?,
        val response: DsApiResponse<DsApiUser>
    )

    val loginResultLiveData = MutableLiveData<Event<LoginResult>>()

    /** Each password recovery's response. */
    val successLiveData = MutableLiveData<Event<DsApiResponse<DsApiSuccess>>>()

    private var signInIdentifier: String? = null

    /** The email or username of the latest sign-in. */
    fun getSignInIdentifier(): String? = signInIdentifier

    fun loginWithEmail(email: String, password: String, completion: ((Boolean) -> Unit)?) =
        login(email, completion) { AuthApi.loginWithEmail(email, password) }

    fun loginWithUsername(username: String, password: String, completion: ((Boolean) -> Unit)?) =
        login(username, completion) { AuthApi.loginWithUsername(username, password) }

    fun recoverPassword(email: String, handle: String?, completion: ((Boolean) -> Unit)?) =
        enqueue({ AuthApi.recoverPassword(email, handle) }) { response ->
            successLiveData.value = Event(response)
            completion?.invoke(DsApiResponseUtils.isSuccess(response))
        }

    private fun login(
        emailOrUsername: String,
        completion: ((Boolean) -> Unit)?,
        call: () -> DsApiResponse<DsApiUser>
    ) {
        signInIdentifier = emailOrUsername
        enqueue(call) { response ->
            val success = DsApiResponseUtils.isSuccess(response)
            val registrationPending = ErrorUtils.parse(response.error?.data) == "registration_incomplete"
            loginResultLiveData.value = Event(
                LoginResult(
                    success,
                    if (registrationPending) emailOrUsername else null,
                    emailOrUsername,
                    response.error,
                    response
                )
            )
            completion?.invoke(success)
        }
    }
}
