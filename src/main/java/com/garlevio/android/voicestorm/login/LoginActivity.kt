/*
 * Runs the sign-in flow as pages of one ViewFlipper, all driven by LoginViewModel. The activity
 * turns clicks into view-model calls and turns the view model's page, result and progress events
 * into what is shown. Each observed value arrives wrapped in an Event, so it is acted on once even
 * if an observer is attached again. showPage fills a page from the view model, clears the message
 * line and then flips to it. The Done page sets RESULT_OK, starts the main intent if one exists
 * and finishes.
 */
package com.garlevio.android.voicestorm.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.abbvie.abbviemobilenews.R
import com.garlevio.android.voicestorm.ApiResult
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.BaseActivity
import com.garlevio.android.voicestorm.login.LoginViewModel.LoginPage
import com.garlevio.android.voicestorm.v1.LanguageManager
import com.garlevio.dscore.ui.components.LogoView

/**
 * The sign-in screen: find the community by code or email, sign in, recover a password.
 */
class LoginActivity : BaseActivity() {
    private lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The provider calls this factory only when no LoginViewModel is stored yet, so the intent
        // extras and both repositories are taken from the first creation and survive rotation.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(
                LoginViewModel(
                    application as VoiceStormApp,
                    intent.extras ?: Bundle(),
                    CommunityRepository(),
                    LoginRepository()
                )
            )
        }).get(LoginViewModel::class.java)

        // The !! makes a missing id fail here, at start, rather than later inside a click.
        val logo = findViewById<LogoView>(R.id.loginLogo)!!
        val message = findViewById<TextView>(R.id.loginMessage)!!
        val pages = findViewById<ViewFlipper>(R.id.loginPages)!!
        val entry = findViewById<EditText>(R.id.loginEntry)!!
        val identifier = findViewById<EditText>(R.id.loginIdentifier)!!
        val password = findViewById<EditText>(R.id.loginPassword)!!
        val signIn = findViewById<Button>(R.id.loginSignInButton)!!
        val forgotPassword = findViewById<Button>(R.id.loginForgotPassword)!!

        fun showMessage(text: String?) {
            message.text = text
            message.visibility = if (text != null) View.VISIBLE else View.GONE
        }

        fun showPage(id: Int) {
            when (id) {
                R.id.loginSignIn -> {
                    // The sign-in page reloads the community and logo every time it is shown, then
                    // takes all its texts from the view model.
                    viewModel.loadCommunity()
                    viewModel.loadLogo(logo)
                    findViewById<TextView>(R.id.loginBanner)!!.text = viewModel.welcomeBanner
                    identifier.hint = viewModel.inputHint
                    identifier.setCompoundDrawablesRelativeWithIntrinsicBounds(viewModel.icon, null, null, null)
                    signIn.text = viewModel.signInButtonText
                    forgotPassword.text = viewModel.forgotPasswordText
                }
                // passwordRecoverId comes from the view model, so it is compared as a value. An id
                // matching neither branch is just flipped to.
                viewModel.passwordRecoverId -> {
                    findViewById<TextView>(R.id.loginRecoverTitle)!!.text = viewModel.recoverTitle
                    findViewById<TextView>(R.id.loginRecoverDescription)!!.text = viewModel.descriptionRecoverPassword
                }
            }
            showMessage(null)
            // indexOfChild returns -1 for a view that is not a direct child of the flipper, and
            // ViewAnimator then shows the last child instead.
            pages.displayedChild = pages.indexOfChild(findViewById(id))
        }

        findViewById<Button>(R.id.loginFind)!!.setOnClickListener {
            val codeOrEmail = entry.text.toString()
            showMessage(getString(R.string.login_finding_community))
            // Input that passes the email check searches by member email; anything else is treated
            // as a community code.
            val search = if (viewModel.isValidEmail(codeOrEmail)) {
                viewModel.searchByEmail(codeOrEmail)
            } else {
                viewModel.searchByCode(codeOrEmail)
            }
            // Each click observes a fresh LiveData holding a plain ApiResult. It shows the error's
            // message on failure and clears the line on success.
            search.observe(this) { result ->
                showMessage(if (result is ApiResult.Error) result.value.message else null)
            }
        }
        signIn.setOnClickListener {
            when {
                // The identifier is checked first, so with both fields empty only the identifier
                // shows an error.
                identifier.text.isBlank() -> identifier.error = viewModel.signInErrorText
                password.text.isEmpty() -> password.error = viewModel.loginPromptMessage
                else -> viewModel.attemptLogin(identifier.text.toString(), password.text.toString(), null)
            }
        }
        // the community's own observer shows the sign-in page once its sphere is found
        findViewById<Button>(R.id.loginTryAgain)!!.setOnClickListener { viewModel.validateSphere { } }
        forgotPassword.setOnClickListener {
            // Recovery needs a valid email in the identifier field; a username there shows the
            // recovery error instead.
            if (viewModel.isValidEmail(identifier.text)) {
                viewModel.recoverByEmail(identifier.text.toString())
            } else {
                identifier.error = viewModel.recoveryEmailError
            }
        }

        // event.value is read once into page, because a second read would return null and the when
        // below would then see nothing.
        viewModel.pageLiveData.observe(this) { event ->
            val page = event.value
            // a community just found, or a member just signed in, may call for another interface language
            if (page == LoginPage.EmailLogin || page == LoginPage.CommunityCodeLogin || page == LoginPage.Done) {
                LanguageManager.applyLanguage(this)
            }
            when (page) {
                LoginPage.EmailLogin -> showPage(R.id.loginSignIn)
                LoginPage.CommunityCodeLogin -> showPage(R.id.loginWelcome)
                LoginPage.PasswordRecover -> showPage(viewModel.passwordRecoverId)
                LoginPage.RecoverConnection -> showPage(R.id.loginRecoverConnection)
                LoginPage.Done -> {
                    setResult(RESULT_OK)
                    viewModel.mainIntent?.let { startActivity(it) }
                    finish()
                }
                is LoginPage.CompleteRegistration ->
                    showMessage(getString(R.string.login_complete_registration, page.emailOrUsername))
                else -> {}
            }
        }
        // A result without its own message falls back to the default error text.
        viewModel.resultData.observe(this) { event ->
            event.value?.let { showMessage(it.message ?: getString(R.string.error_default)) }
        }
        // A progress event with show false clears the message line instead of showing its text.
        viewModel.progressData.observe(this) { event ->
            event.value?.let { showMessage(if (it.show) it.message else null) }
        }
        // LiveData delivers to these observers only once the activity is started, so this page
        // shows first and a pending page event then replaces it.
        showPage(viewModel.startPageValue)
        viewModel.loadLogo(logo)
    }
}
