/*
 * Drives the login screens: it reads launch options from the intent extras, resolves a sphere and
 * community before any credential login, and turns repository results into one-shot page, error
 * and progress events. Search methods pass a repository LiveData into loadSphereAndCommunity,
 * which saves the sphere, then fetches and saves the community, and reports a single ApiResult.
 * The four observers registered with observeForever in init turn repository events into
 * pageLiveData, resultData and progressData, and onCleared has to remove them. Many text getters
 * choose a string by whether the community accepts email, username or both, and most resolve it
 * through getLocalizedContext so the text follows the language set in LanguageManager.
 */
package com.garlevio.android.voicestorm.login

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.AnyRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.abbvie.abbviemobilenews.R
import com.garlevio.android.voicestorm.ApiResult
import com.garlevio.android.voicestorm.CommentRepository
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.fcm.FcmHelper
import com.garlevio.android.voicestorm.v1.ErrorUtils
import com.garlevio.android.voicestorm.v1.LanguageManager
import com.garlevio.android.voicestorm.v1.isValidId
import com.garlevio.dsapi.v1.DsApiResponse
import com.garlevio.dsapi.v1.DsApiResponseUtils
import com.garlevio.dsapi.v1.DsApiSettings
import com.garlevio.dsapi.v1.log
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere
import com.garlevio.dsapi.v1.type.DsApiCommunity
import com.garlevio.dsapi.v1.type.DsApiSuccess
import com.garlevio.dsapi.v1.util.DsApiCustomization
import com.garlevio.dsapi.v1.util.DsApiPersister
import com.garlevio.dsapi.v1.util.SessionUtils
import com.garlevio.dscore.ui.components.LogoView
import java.io.File
import java.net.UnknownHostException

/**
 * Holds login state for LoginActivity; `extras` is read once, during construction, into the launch
 * fields below, while `community` changes with loadCommunity and clearCommunity.
 */
class LoginViewModel(
    val app: VoiceStormApp,
    private val extras: Bundle,
    private val communityRepository: CommunityRepository,
    val loginRepository: LoginRepository
) : ViewModel() {

    /**
     * Screens the UI can be asked to show, delivered through pageLiveData wrapped in Event.
     */
    sealed class LoginPage {
        object JustChecking : LoginPage()
        object CheckingSphere : LoginPage()
        object Default : LoginPage()
        object Registration : LoginPage()
        object Done : LoginPage()
        object PasswordRecover : LoginPage()
        object EmailLogin : LoginPage()
        object CommunityCodeLogin : LoginPage()
        object RecoverConnection : LoginPage()
        /**
         * Carries the identifier the user typed, so the registration-completion screen can reuse
         * it; its toString includes that value.
         */
        class CompleteRegistration(val emailOrUsername: CharSequence) : LoginPage() {
            override fun toString() = "CompleteRegistration(emailOrUsername=$emailOrUsername)"
        }

        /**
         * Uses the class's simple name so that logged pages read as "EmailLogin" rather than an
         * object hash.
         */
        override fun toString() = this::class.simpleName.toString()
    }

    /**
     * Payload for progressData: whether to show the indicator and an optional message, with null
     * used when hiding.
     */
    data class ShowProgressArgs(val show: Boolean, val message: String?)

    /**
     * Cached persisted community; null until loadCommunity runs or after clearCommunity.
     */
    private var community: DsApiPersister.CommunityInfo? = null

    fun loadCommunity() {
        community = DsApiPersister.loadCommunity(app)
    }

    /**
     * Never returns null: when nothing is cached it returns a freshly built default CommunityInfo,
     * so callers read defaultName or emailIdentifier from that instead of failing.
     */
    fun getCommunity(): DsApiPersister.CommunityInfo = community ?: DsApiPersister.CommunityInfo()

    private fun saveCommunity(community: DsApiCommunity) {
        DsApiSettings.getInstance().setCommunity(community)
    }

    /**
     * Clears the stored session before the new sphere and host name are written, so a session from
     * the previous sphere is not kept alongside the new host.
     */
    private fun saveSphere(authGetSphere: DsApiAuthGetSphere) {
        CommentRepository.cacheSphere(authGetSphere)
        SessionUtils.clearSession(app)
        val settings: DsApiSettings = DsApiSettings.getInstance()
        settings.setSphere(authGetSphere)
        settings.setHostName(authGetSphere.hostName)
    }

    /**
     * Chains two requests into one result: the first emission of `source` decides sphere success,
     * and only after the sphere is saved does the community fetch start. Each source is removed on
     * its first value, so later emissions are ignored. Every outcome is posted, so it reaches
     * observers on the main thread afterwards. A success carries null, because the useful data has
     * been written to DsApiSettings.
     */
    private fun loadSphereAndCommunity(
        source: LiveData<ApiResult<DsApiResponse<DsApiAuthGetSphere>, LoginError>>
    ): LiveData<ApiResult<Any?, LoginError>> =
        MediatorLiveData<ApiResult<Any?, LoginError>>().apply {
            addSource(source) { result ->
                removeSource(source)
                when (result) {
                    is ApiResult.Error -> {
                        postValue(ApiResult.error(result.value))
                    }
                    is ApiResult.Success -> {
                        // A successful response with no body still counts as failure and yields
                        // the localized "sphere not found" message.
                        val sphere =
                            result.value.result ?: return@addSource postValue(ApiResult.error(LoginError(
                                getLocalizedContext(
                                    app
                                ).getString(R.string.em_login_sphere_not_found)
                            )))
                        saveSphere(sphere)
                        // The community is requested in the current language tag, so names and
                        // labels arrive localized.
                        val communitySource = repository.fetchCommunity(LanguageManager.languageTag)
                        addSource(communitySource) { communityResult ->
                            removeSource(communitySource)
                            when (communityResult) {
                                is ApiResult.Error -> {
                                    postValue(ApiResult.error(communityResult.value))
                                }
                                is ApiResult.Success -> {
                                    // As with the sphere, an empty community body becomes a
                                    // localized community-code error rather than a success.
                                    val fetchedCommunity =
                                        communityResult.value.result ?: return@addSource postValue(ApiResult.error(LoginError(
                                            getLocalizedContext(
                                                app
                                            ).getString(R.string.login_community_code_error_message)
                                        )))
                                    saveCommunity(fetchedCommunity)
                                    postValue(ApiResult.success(null))
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Error events for the UI; Event wrapping lets an error be consumed once and not redelivered
     * on rotation.
     */
    private val resultLiveData = MutableLiveData<Event<LoginError>>()
    val resultData: LiveData<Event<LoginError>> = resultLiveData

    /**
     * Public and mutable so callers can also post pages; the observers and showPage write here as
     * well.
     */
    val pageLiveData = MutableLiveData<Event<LoginPage>>()

    private val progressLiveData = MutableLiveData<Event<ShowProgressArgs>>()
    val progressData: LiveData<Event<ShowProgressArgs>> = progressLiveData

    @AnyRes
    private val startPage = extras.getInt("com.garlevio.android.voicestorm.startPage", R.id.loginWelcome)
    private val fromReason = extras.getString("com.garlevio.android.voicestorm.Reason", null)
    val fromInvite = extras.getBoolean("com.garlevio.android.voicestorm.FromInvite", false)
    val sphereId = extras.getLong("com.garlevio.android.voicestorm.SphereId", 0)
    val mainIntent: Intent? =
        extras.getParcelable<Intent>("com.garlevio.android.voicestorm.MainIntent")
    /**
     * containsKey is checked because getInt returns 0 for a missing key; this keeps "absent"
     * (null) apart from a real 0.
     */
    var loginResult: Int? =
        if (extras.containsKey("com.garlevio.android.voicestorm.loginResult")) {
            extras.getInt("com.garlevio.android.voicestorm.loginResult")
        } else {
            null
        }
    private val createAccount = extras.getBoolean("com.garlevio.android.voicestorm.CreateAccount", false)
    val postId = extras.getString("com.garlevio.android.voicestorm.PostId", null)
    private val verificationCode: String? =
        extras.getString("com.garlevio.android.voicestorm.verificationCode", null)

    val startPageValue: Int
        get() = startPage

    val verificationCodeValue: String?
        get() = verificationCode

    /**
     * Looked up on each read, so the hint follows a language change without rebuilding the
     * ViewModel.
     */
    val defaultEmailHint: String
        get() = getLocalizedContext(app).getString(R.string.login_default_email_hint)

    @Suppress("unused")
    val recoveryEmailError: String
        get() = getLocalizedContext(app).getString(R.string.login_recovery_error_email)

    @Suppress("unused")
    val signInIdentifier: String
        get() = communityRepository.getEmailIdentifier() ?: defaultEmailHint

    @Suppress("unused")
    val ssoHint: String
        get() = communityRepository.getSsoHint() ?: app.getString(R.string.login_default_sso_hint)

    @Suppress("unused")
    val welcomeBanner: String
        get() = getLocalizedContext(app).getString(R.string.login_community_welcome_banner, communityName)

    @Suppress("unused")
    val loginMode: LoginMode
        get() = when {
            isMultipleIdentifierMode -> {
                LoginMode.MultipleDisambiguator
            }
            isCreateAccountMode -> {
                LoginMode.CreateAccount
            }
            else -> {
                LoginMode.Default
            }
        }

    @Suppress("unused")
    val inputHint: String
        get() = when {
            hasUsernameOnly -> {
                getLocalizedContext(app).getString(
                    R.string.login_hint_username,
                    usernameIdentifier
                )
            }
            isMultipleIdentifierMode -> {
                getLocalizedContext(app).getString(
                    R.string.login_hint_username_or_email,
                    signInIdentifier,
                    usernameIdentifier
                )
            }
            else -> {
                getLocalizedContext(app).getString(
                    R.string.login_community_email_hint,
                    signInIdentifier
                )
            }
        }

    @Suppress("unused")
    val descriptionRecoverPassword: String
        get() = getLocalizedContext(app).getString(R.string.login_description_recover_password)

    @Suppress("unused")
    val loginPromptMessage: String
        get() = getLocalizedContext(app).getString(R.string.login_sign_in_error_password)

    @Suppress("unused")
    val recoverTitle: String
        get() = getLocalizedContext(app).getString(R.string.login_title_recover_password)

    val signInErrorText: String
        get() = when {
            hasUsernameOnly -> {
                getLocalizedContext(app).getString(
                    R.string.login_sign_in_error_username,
                    usernameIdentifier
                )
            }
            isMultipleIdentifierMode -> {
                getLocalizedContext(app).getString(
                    R.string.login_sign_in_error_username_or_email,
                    signInIdentifier,
                    usernameIdentifier
                )
            }
            else -> {
                getLocalizedContext(app).getString(
                    R.string.login_sign_in_error_email,
                    signInIdentifier
                )
            }
        }

    @Suppress("unused")
    val signInButtonText: String
        get() {
            if (hasValidCommunitySet()) {
                return when {
                    hasUsernameOnly -> {
                        getLocalizedContext(app).getString(
                            R.string.login_choose_method_username_button_text,
                            usernameIdentifier
                        )
                    }
                    isMultipleIdentifierMode -> {
                        getLocalizedContext(app).getString(
                            R.string.login_choose_method_username_or_email_button_text,
                            signInIdentifier,
                            usernameIdentifier
                        )
                    }
                    else -> {
                        getLocalizedContext(app).getString(
                            R.string.login_choose_method_email_button_text,
                            signInIdentifier
                        )
                    }
                }
            }
            return if (getCommunity().emailIdentifier.isValidEmail) {
                getLocalizedContext(app).getString(
                    R.string.login_choose_method_email_button_text,
                    signInIdentifier
                )
            } else {
                getLocalizedContext(app).getString(
                    R.string.login_choose_method_username_or_email_button_text,
                    signInIdentifier,
                    usernameIdentifier
                )
            }
        }

    @Suppress("unused")
    val ssoType: LoginRepository.SsoType?
        get() {
            if (getCommunity().loginMode.isNullOrEmpty()) {
                return null
            }
            return try {
                LoginRepository.SsoType.valueOf(getCommunity().loginMode!!)
            } catch (e: Exception) {
                null
            }
        }

    @Suppress("unused")
    val forgotPasswordText: String
        get() = getLocalizedContext(app).getString(R.string.login_sign_in_forgot_password)

    /**
     * Runs a free-text community search through the same save-sphere-then-community chain as the
     * other searches.
     */
    fun searchCommunities(searchTerm: String) =
        loadSphereAndCommunity(communityRepository.searchByTerm(searchTerm))

    val communityName: String
        get() {
            val settings: DsApiSettings = DsApiSettings.getInstance()
            // Prefers the name in the live DsApiSettings community, falling back to the persisted
            // community's defaultName when that is null.
            return settings.getCommunity().name ?: getCommunity().defaultName
        }

    val repository: CommunityRepository
        get() = communityRepository

    @Suppress("unused")
    val logoUrl: String?
        get() = communityRepository.getLogoUrl()

    @Suppress("unused")
    val isCreateAccountAllowed: Boolean
        get() = when {
            hasCustomCommunity -> createAccount
            else -> false
        }

    @Suppress("unused")
    val icon: Drawable?
        get() = if (isEmailOnlyMode) {
            ContextCompat.getDrawable(app, R.drawable.ic_email)
        } else {
            ContextCompat.getDrawable(app, R.drawable.ic_user_new)
        }

    @Suppress("unused")
    val emailFromExtras: String?
        get() = extras.getString("com.garlevio.android.voicestorm.Email", null)

    val customCommunityName: String
        get() = DsApiCustomization.getCustomCommunity()!!

    val emailIdentifier: String
        get() = getCommunity().emailIdentifier

    @Suppress("unused")
    val emailLabel: String?
        get() = communityRepository.getEmailLabel()

    val usernameIdentifier: String
        get() = communityRepository.getUsernameIdentifier()
            ?: getLocalizedContext(app).getString(R.string.login_default_username_hint)

    val ssoLabel: String?
        get() = communityRepository.getSsoLabel()

    /**
     * Builds a context whose configuration is a copy of the current one with LanguageManager's
     * locale, so the app's own configuration is left untouched. It then wraps that context in
     * LoginActivity's theme, so themed attributes resolve as they do on screen. getActivityInfo
     * throws NameNotFoundException if LoginActivity is not declared in the manifest.
     */
    fun getLocalizedContext(context: Context): Context =
        context.createConfigurationContext(
            Configuration(context.resources.configuration).apply {
                setLocale(LanguageManager.currentLocale)
            }
        ).let { newContext ->
            val activityInfo: ActivityInfo = context.packageManager.getActivityInfo(
                ComponentName(context, LoginActivity::class.java),
                0
            )
            ContextThemeWrapper(newContext, activityInfo.themeResource)
        }

    fun clearCommunity() {
        community = null
    }

    /**
     * First shows a cached square logo from disk, if the file exists and decodes; decodeFile
     * returns null on a bad file, which is skipped. Unless the launch carried a valid login
     * result, it then sets the remote logo URL, which may replace the cached image.
     */
    fun loadLogo(logoView: LogoView) {
        val squareLogoUrl = DsApiPersister.getSquareLogoUrl(app)
        if (!squareLogoUrl.isNullOrEmpty()) {
            val logoFile: File = DsApiPersister.getLogoFile(app, squareLogoUrl)
            if (logoFile.exists()) {
                BitmapFactory.decodeFile(logoFile.path)?.let {
                    logoView.setLogoDrawable(BitmapDrawable(app.resources, it))
                }
            }
        }
        if (!hasValidLoginResult()) {
            val logoUrl = logoUrl
            if (!logoUrl.isNullOrEmpty()) {
                logoView.setLogoUrl(logoUrl)
            }
        }
    }

    /**
     * Uses postValue, so it may be called from the repository's completion callbacks off the main
     * thread.
     */
    private fun show(show: Boolean, message: String?) {
        progressLiveData.postValue(Event(ShowProgressArgs(show, message)))
    }

    fun showLoginPage() {
        if (checkLoginPrompt()) {
            showPage(LoginPage.CommunityCodeLogin)
        } else {
            showPage(LoginPage.EmailLogin)
        }
    }

    fun showPage(loginPage: LoginPage) {
        pageLiveData.postValue(Event(loginPage))
    }

    /**
     * Wraps a fresh UnknownHostException in a response with no body, so resultData receives the
     * same shape as a failed network lookup.
     */
    fun postNoConnectionError() {
        resultLiveData.postValue(
            Event(LoginError(null, DsApiResponse<Any>(null, UnknownHostException())))
        )
    }

    /**
     * Despite its name, the result is exactly whether the repository reports SSO as enabled.
     */
    fun hasValidCommunitySet(): Boolean = communityRepository.isSsoEnabled()

    @Suppress("unused")
    val isEmailLoginOnly: Boolean
        get() = !hasSsoOnly && communityRepository.isCreateAccountEnabled()

    /**
     * The next three flags are mutually exclusive; a community with neither email nor username
     * makes all three false.
     */
    val hasUsernameOnly: Boolean
        get() = !communityRepository.hasEmail() && communityRepository.hasUsername()

    val isMultipleIdentifierMode: Boolean
        get() = communityRepository.hasEmail() && communityRepository.hasUsername()

    val isEmailOnlyMode: Boolean
        get() = communityRepository.hasEmail() && !communityRepository.hasUsername()

    val isCreateAccountMode: Boolean
        get() = communityRepository.hasEmail() || communityRepository.hasUsername()

    /**
     * True only when account creation is enabled and the community has no email or username
     * identifier; for example, enabled with email present gives false.
     */
    val hasSsoOnly: Boolean
        get() = when {
            !communityRepository.isCreateAccountEnabled() -> false
            communityRepository.hasEmail() || communityRepository.hasUsername() -> false
            else -> true
        }

    val hasCustomCommunity: Boolean
        get() {
            val customCommunity = DsApiCustomization.getCustomCommunity()
            return customCommunity != null && customCommunity.isNotEmpty()
        }

    /**
     * Handles login outcomes in order: notification setup first, then a match against the
     * repository's sign-in identifier, then errors. The Boolean passed to the completion is
     * ignored, so Done is posted whether or not notifications became ready.
     */
    private val loginResultObserver = Observer<Event<LoginRepository.LoginResult>> { event ->
        event.value?.let {
            if (it.needsNotificationSetup) {
                callWhenNotificationsReady { pageLiveData.postValue(Event(LoginPage.Done)) }
            } else {
                // A result whose identifier equals the repository's sign-in identifier is sent to
                // registration completion rather than being treated as an error.
                if (it.identifier == loginRepository.getSignInIdentifier()) {
                    pageLiveData.postValue(Event(LoginPage.CompleteRegistration(it.emailOrUsername)))
                } else {
                    val error = it.error
                    // A suspended user is reported with the SSO label, and any other error is
                    // reported with the email label, so the message names the relevant sign-in
                    // method.
                    when (ErrorUtils.parse(error?.data)) {
                        "user_suspended" -> {
                            resultLiveData.postValue(Event(LoginError(ssoLabel, it.response)))
                        }
                        else -> {
                            resultLiveData.postValue(Event(LoginError(emailLabel, it.response)))
                        }
                    }
                }
            }
        }
    }
    /**
     * A successful recovery request moves to the PasswordRecover page; any failure response goes
     * to resultData unchanged.
     */
    private val successObserver = Observer<Event<DsApiResponse<DsApiSuccess>>> { event ->
        event.value?.let {
            if (DsApiResponseUtils.isSuccess(it)) {
                pageLiveData.postValue(Event(LoginPage.PasswordRecover))
            } else {
                resultLiveData.postValue(Event(LoginError(null, it)))
            }
        }
    }
    /**
     * On a successful community load, the next page is CommunityCodeLogin or EmailLogin, chosen by
     * checkLoginPrompt.
     */
    private val communityObserver = Observer<Event<DsApiResponse<DsApiCommunity>>> { event ->
        event.value?.let {
            if (DsApiResponseUtils.isSuccess(it)) {
                pageLiveData.postValue(
                    Event(
                        if (checkLoginPrompt()) {
                            LoginPage.CommunityCodeLogin
                        } else {
                            LoginPage.EmailLogin
                        }
                    )
                )
            } else {
                resultLiveData.postValue(Event(LoginError(null, it)))
            }
        }
    }
    /**
     * Reacts only to failed sphere lookups. Invite launches either retry with the build's custom
     * community, showing progress until its callback fires, or go to RecoverConnection. Other
     * launches post a "not recognized" message for not_found and the raw response for everything
     * else.
     */
    private val sphereObserver = Observer<Event<DsApiResponse<DsApiAuthGetSphere>>> { event ->
        event.value?.let {
            if (!DsApiResponseUtils.isSuccess(it)) {
                if (fromInvite) {
                    if (hasCustomCommunity) {
                        show(true, getLocalizedContext(app).getString(R.string.login_finding_community))
                        repository.loadCustomCommunity(DsApiCustomization.getCustomCommunity()) {
                            show(false, null)
                        }
                    } else {
                        pageLiveData.postValue(Event(LoginPage.RecoverConnection))
                    }
                } else {
                    if (it.error?.code == "not_found") {
                        resultLiveData.postValue(
                            Event(
                                LoginError(
                                    "Community code not recognized",
                                    it
                                )
                            )
                        )
                    } else {
                        resultLiveData.postValue(Event(LoginError(null, it)))
                    }
                }
            }
        }
    }

    /**
     * observeForever is not tied to any lifecycle, so these observers stay attached until
     * onCleared removes them; otherwise the repositories would keep this ViewModel alive.
     */
    init {
        communityRepository.sphereLiveData.observeForever(sphereObserver)
        communityRepository.communityLiveData.observeForever(communityObserver)
        loginRepository.loginResultLiveData.observeForever(loginResultObserver)
        loginRepository.successLiveData.observeForever(successObserver)
    }

    override fun onCleared() {
        communityRepository.sphereLiveData.removeObserver(sphereObserver)
        communityRepository.communityLiveData.removeObserver(communityObserver)
        loginRepository.loginResultLiveData.removeObserver(loginResultObserver)
        loginRepository.successLiveData.removeObserver(successObserver)
    }

    /**
     * A missing login result counts as invalid; otherwise SessionUtils decides.
     */
    fun hasValidLoginResult(): Boolean = loginResult?.let {
        SessionUtils.isLoginResultValid(it)
    } ?: false

    @Suppress("unused")
    val passwordRecoverId: Int
        get() = R.id.loginPasswordRecover

    /**
     * ensureNotifications returning false means it will not call back, so the completion is called
     * here with false to make sure it still runs.
     */
    private fun callWhenNotificationsReady(completion: ((Boolean) -> Unit)?) {
        if (!FcmHelper.ensureNotifications(app, completion)) {
            completion?.invoke(false)
        }
    }

    private fun checkLoginPrompt(): Boolean {
        return "false".toBoolean().runIfTrue {
            AppConfig.markLoginPromptShown(app)
        } && AppConfig.shouldShowLoginPrompt(app)
    }

    /**
     * Runs the block only on true and returns the receiver unchanged, so it can sit inside a
     * Boolean expression.
     */
    private fun Boolean.runIfTrue(block: () -> Unit) = this.also {
        if (this) {
            block()
        }
    }

    private fun loginWithCredentials(
        emailOrUsername: CharSequence,
        password: CharSequence,
        completion: ((Boolean) -> Unit)?
    ) {
        when {
            hasUsernameOnly -> {
                loginRepository.loginWithUsername(
                    username = emailOrUsername.toString(),
                    password = password.toString(),
                    completion = completion
                )
            }
            isMultipleIdentifierMode -> {
                when {
                    emailOrUsername.isValidEmail -> {
                        loginRepository.loginWithEmail(
                            emailOrUsername.toString(),
                            password.toString(),
                            completion
                        )
                    }
                    else -> {
                        loginRepository.loginWithUsername(
                            emailOrUsername.toString(),
                            password.toString(),
                            completion
                        )
                    }
                }
            }
            isEmailOnlyMode -> {
                loginRepository.loginWithEmail(
                    emailOrUsername.toString(),
                    password.toString(),
                    completion
                )
            }
        }
    }

    fun recoverByEmail(
        email: String,
        handle: String? = null,
        completion: ((Boolean) -> Unit)? = null
    ) {
        loginRepository.recoverPassword(email, handle, completion)
    }

    /**
     * Only re-resolves the sphere when the launch carried a valid login result; otherwise it
     * reports true straight away. The stored sphere id is used when positive, else the id from the
     * extras: a stored 0 with an extra of 42 searches sphere 42.
     */
    fun validateSphere(block: (Boolean) -> Unit) {
        if (hasValidLoginResult()) {
            val settings: DsApiSettings = DsApiSettings.getInstance()
            searchBySphere(
                settings.sphereId.takeIf { it > 0 } ?: sphereId
            ).let { result ->
                result.observeForever(object : Observer<ApiResult<Any?, LoginError>> {
                    override fun onChanged(value: ApiResult<Any?, LoginError>) {
                        result.removeObserver(this)
                        when (value) {
                            is ApiResult.Success -> {
                                loginLogger().log {
                                    "LoginViewModel: attemptRecoverInternetConnection: find community was successful"
                                }
                                // After a successful search the login result is overwritten with
                                // -3.
                                loginResult = -3
                                block(true)
                            }
                            is ApiResult.Error -> {
                                loginLogger().log {
                                    "LoginViewModel: attemptRecoverInternetConnection: find community failed again"
                                }
                                // A failure is also published on resultData so the screen shows
                                // the error, and the caller is told false.
                                resultLiveData.postValue(Event(value.value))
                                block(false)
                            }
                        }
                    }
                })
            }
        } else {
            block(true)
        }
    }

    /**
     * Login waits for sphere validation, so credentials are sent only once the sphere and
     * community are saved; a validation failure completes with false.
     */
    fun attemptLogin(
        emailOrUsername: CharSequence,
        password: CharSequence,
        completion: ((Boolean) -> Unit)?
    ) {
        validateSphere { sphereValid ->
            if (sphereValid) {
                loginWithCredentials(emailOrUsername, password, completion)
            } else {
                completion?.invoke(false)
            }
        }
    }

    /**
     * A non-empty term goes straight to the repository search; an empty, non-null term returns an
     * already-set localized error without a network call. setValue is used there, so this must run
     * on the main thread.
     */
    fun searchByCodeOrEmail(codeOrEmail: CharSequence?): LiveData<ApiResult<Any?, LoginError>> {
        val data = MediatorLiveData<ApiResult<Any?, LoginError>>()
        if (codeOrEmail?.isNotEmpty() == false) {
            data.value = ApiResult.error(
                LoginError(
                    getLocalizedContext(app).getString(R.string.login_email_or_code_invalid),
                    null
                )
            )
            return data
        }
        return loadSphereAndCommunity(
            communityRepository.searchByTerm(codeOrEmail.toString())
        )
    }

    /**
     * Rejects codes that fail isValidId at once, with a localized message set synchronously; valid
     * codes use the shared search, and only its search_term_not_found error is replaced with the
     * code-specific message.
     */
    fun searchByCode(code: CharSequence?): LiveData<ApiResult<Any?, LoginError>> =
        MediatorLiveData<ApiResult<Any?, LoginError>>().apply {
            if (!code.isValidId) {
                value = ApiResult.Error(
                    LoginError(
                        getLocalizedContext(app).getString(R.string.login_community_code_invalid)
                    )
                )
            } else {
                // The inner source is removed on its first value, so only the first search result
                // is forwarded.
                searchByCodeOrEmail(code).let { result ->
                    addSource(result) {
                        removeSource(result)
                        when (it) {
                            is ApiResult.Success -> {
                                postValue(it)
                            }
                            is ApiResult.Error -> {
                                if (it.value.hasErrorCode("search_term_not_found")) {
                                    postValue(
                                        ApiResult.error(
                                            LoginError(
                                                getLocalizedContext(
                                                    app
                                                ).getString(R.string.em_login_community_not_found_by_code)
                                            )
                                        )
                                    )
                                } else {
                                    postValue(it)
                                }
                            }
                        }
                    }
                }
            }
        }

    fun searchBySphere(sphereId: Long) =
        loadSphereAndCommunity(
            communityRepository.searchBySphere(sphereId)
        )

    /**
     * Same flow as searchByCode, but the input must be a valid email (null fails), and not-found
     * is reworded for email.
     */
    fun searchByEmail(email: CharSequence?): LiveData<ApiResult<Any?, LoginError>> =
        MediatorLiveData<ApiResult<Any?, LoginError>>().apply {
            if (email?.isValidEmail != true) {
                value = ApiResult.Error(
                    LoginError(
                        getLocalizedContext(app).getString(R.string.message_enter_valid_email_address)
                    )
                )
            } else {
                searchByCodeOrEmail(email).let { result ->
                    addSource(result) {
                        removeSource(result)
                        when (it) {
                            is ApiResult.Success -> {
                                postValue(it)
                            }
                            is ApiResult.Error -> {
                                if (it.value.hasErrorCode("search_term_not_found")) {
                                    postValue(
                                        ApiResult.error(
                                            LoginError(
                                                getLocalizedContext(
                                                    app
                                                ).getString(R.string.em_login_community_not_found_by_email)
                                            )
                                        )
                                    )
                                } else {
                                    postValue(it)
                                }
                            }
                        }
                    }
                }
            }
        }

    val isCreateAccountEnabled: Boolean
        get() = communityRepository.isCreateAccountEnabled()

    /**
     * Wraps the isValidEmail extension so it can be called as a member function, for example from
     * layouts.
     */
    fun isValidEmail(email: CharSequence): Boolean {
        return email.isValidEmail
    }
}
