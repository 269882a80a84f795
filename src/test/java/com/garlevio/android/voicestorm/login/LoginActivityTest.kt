/*
 * Robolectric tests for the login flow against the in-memory DsApiServer. They cover finding a
 * community by code, member email or sphere id, signing in by email or username, recovering a
 * password, showing the logo and wording errors. Most tests drive LoginActivity through its entry
 * fields and buttons and check which ViewFlipper page shows; others call LoginViewModel directly.
 * Results arrive asynchronously, so awaitUntil idles the main looper and polls. Settings, current
 * user and language live in shared singletons, so setUp clears them, and tearDown clears them
 * again and reapplies the app language.
 */
package com.garlevio.android.voicestorm.login

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.lifecycle.LiveData
import com.abbvie.abbviemobilenews.R
import com.garlevio.android.voicestorm.ApiResult
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.BaseActivity
import com.garlevio.android.voicestorm.login.LoginViewModel.LoginPage
import com.garlevio.android.voicestorm.v1.LanguageManager
import com.garlevio.dscore.ui.components.LogoView
import com.garlevio.dsapi.v1.DsApiCurrentUser
import com.garlevio.dsapi.v1.DsApiSettings
import com.garlevio.dsapi.v1.server.DsApiServer
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere
import com.garlevio.dsapi.v1.type.DsApiCommunity
import com.garlevio.dsapi.v1.type.DsApiCommunityBasicInfo
import com.garlevio.dsapi.v1.type.DsApiLanguage
import com.garlevio.dsapi.v1.util.DsApiPersister
import java.io.File
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Tests change this community's sign-in flags, languages, identifiers and logo before
     * launching the screen.
     */
    private lateinit var community: DsApiCommunity

    @Before
    fun setUp() {
        val server = DsApiServer.reset()
        // Community code NEWS with sphere 7; its display name feeds the welcome banner.
        community = server.addCommunity("NEWS", 7, "news.example.com", "Company News").info
        community.emailSignIn = true
        // The identifier wording feeds the input hint and error texts, for example "Your work
        // email".
        community.emailIdentifier = "work email"
        // User 1 can sign in by email or by username with a password, and has German as own
        // language.
        server.addUser(1, "Ann Lee").apply {
            email = "ann@example.com"; username = "ann"; password = "secret"; communityCode = "NEWS"; primaryLanguage = "de"
        }
        // no password yet: registration still to be completed
        server.addUser(2, "Cara Diaz").apply { username = "cara"; communityCode = "NEWS" }
        // With no community and an empty sphere, each launch starts on the welcome page.
        DsApiSettings.getInstance().setCommunity(null)
        DsApiSettings.getInstance().setSphere(DsApiAuthGetSphere())
        DsApiCurrentUser.getInstance().setUser(null)
    }

    @After
    fun tearDown() {
        // the language picked here must not reach later tests
        DsApiCurrentUser.getInstance().setUser(null)
        DsApiSettings.getInstance().setCommunity(null)
        LanguageManager.applyLanguage(RuntimeEnvironment.getApplication())
    }

    @Test
    fun findsTheCommunityByCodeOrMemberEmail() {
        // the device's English is barred: the community's default language is picked once it is found
        community.basicInfo = DsApiCommunityBasicInfo().apply { defaultInterfaceLanguage = "fr" }
        community.languages = listOf(DsApiLanguage("fr", true))
        // The lookup is tried with the code in lower case and with a member's email. The community
        // is cleared each time, so the second launch has to find it again.
        for (entry in listOf("news", "ann@example.com")) {
            DsApiSettings.getInstance().setCommunity(null)
            val activity = launch()
            activity.find(entry)
            awaitUntil { activity.page() == R.id.loginSignIn }
            assertEquals(7L, DsApiSettings.getInstance().sphereId)
            assertEquals("Welcome to Company News", activity.text(R.id.loginBanner))
            assertEquals("Your work email", activity.view<EditText>(R.id.loginIdentifier).hint.toString())
            assertEquals("fr", LanguageManager.currentLocale.language)
        }
    }

    @Test
    fun signsInWithTheRightPasswordOnly() {
        val main = Intent(RuntimeEnvironment.getApplication(), BaseActivity::class.java)
        // The MainIntent extra is the screen started after a successful sign-in.
        val activity = launch(Intent().putExtra("com.garlevio.android.voicestorm.MainIntent", main))
        activity.find("NEWS")
        awaitUntil { activity.page() == R.id.loginSignIn }
        activity.view<EditText>(R.id.loginIdentifier).setText("ann@example.com")
        activity.view<EditText>(R.id.loginPassword).setText("wrong")
        activity.view<Button>(R.id.loginSignInButton).performClick()
        // A wrong password keeps the screen open and shows the message.
        awaitUntil { activity.text(R.id.loginMessage) == "The sign-in details are not correct." }
        assertFalse(activity.isFinishing)

        activity.view<EditText>(R.id.loginPassword).setText("secret")
        activity.view<Button>(R.id.loginSignInButton).performClick()
        awaitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The right password finishes with RESULT_OK, with user 1 signed in.
        assertEquals(1L, DsApiCurrentUser.getInstance().user.userId)
        // the next screen has the member's own language
        val next = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("de", next.resources.configuration.locales[0].language)
    }

    @Test
    fun anInviteWhoseCommunityCantBeReachedOffersToTryAgain() {
        // Starts the screen as if from an invite for the given sphere, straight on the sign-in
        // page, and signs in as user 1 at once.
        fun invite(sphereId: Long) = launch(
            Intent().putExtra("com.garlevio.android.voicestorm.FromInvite", true)
                .putExtra("com.garlevio.android.voicestorm.SphereId", sphereId)
                .putExtra("com.garlevio.android.voicestorm.loginResult", 0)
                .putExtra("com.garlevio.android.voicestorm.startPage", R.id.loginSignIn)
        ).apply {
            view<EditText>(R.id.loginIdentifier).setText("ann@example.com")
            view<EditText>(R.id.loginPassword).setText("secret")
            view<Button>(R.id.loginSignInButton).performClick()
        }
        val activity = invite(99)
        // Sphere 99 is unknown, so the recover-connection page shows; once the server knows it,
        // trying again reaches sign-in with that community.
        awaitUntil { activity.page() == R.id.loginRecoverConnection }
        DsApiServer.get().addCommunity("LATE", 99, "late.example.com", "Late News")
        activity.view<Button>(R.id.loginTryAgain).performClick()
        awaitUntil { activity.page() == R.id.loginSignIn }
        assertEquals("Welcome to Late News", activity.text(R.id.loginBanner))

        // a branded build loads its own community instead
        DsApiSettings.getInstance().setSphere(DsApiAuthGetSphere())
        // The property forces community NEWS, so an invite for sphere 98 still lands on sphere 7;
        // it is cleared in finally so no later test sees it.
        System.setProperty("dsapi.customCommunity", "NEWS")
        try {
            val branded = invite(98)
            awaitUntil { branded.text(R.id.loginBanner) == "Welcome to Company News" }
            assertEquals(7L, DsApiSettings.getInstance().sphereId)
        } finally {
            System.clearProperty("dsapi.customCommunity")
        }
    }

    @Test
    fun recoversAPasswordForAKnownEmail() {
        val activity = launch()
        activity.find("NEWS")
        awaitUntil { activity.page() == R.id.loginSignIn }
        // An unknown email gets a message naming it; a known one moves to the recover page.
        activity.view<EditText>(R.id.loginIdentifier).setText("nobody@example.com")
        activity.view<Button>(R.id.loginForgotPassword).performClick()
        awaitUntil { activity.text(R.id.loginMessage) == "No account uses nobody@example.com." }

        activity.view<EditText>(R.id.loginIdentifier).setText("ann@example.com")
        activity.view<Button>(R.id.loginForgotPassword).performClick()
        awaitUntil { activity.page() == R.id.loginPasswordRecover }
        assertEquals("Check your email", activity.text(R.id.loginRecoverTitle))
    }

    @Test
    fun showsTheCachedLogoElseTheLogoUrl() {
        val app = RuntimeEnvironment.getApplication()
        // The same decoded bytes serve as both the cached copy and the local file.
        val png = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        )
        // a remote logo can't be fetched: the cached copy is shown
        community.logoUrl = "https://news.example.com/square.png"
        DsApiPersister.getLogoFile(app, community.logoUrl).writeBytes(png)
        // a local logo URL is loaded
        val local = File(app.filesDir, "logo.png").apply { writeBytes(png) }
        for (logoUrl in listOf(community.logoUrl, Uri.fromFile(local).toString())) {
            community.logoUrl = logoUrl
            DsApiSettings.getInstance().setCommunity(null)
            val activity = launch()
            // No logo shows before a community is found; once one is found, the drawable is a
            // bitmap.
            assertEquals(null, activity.view<LogoView>(R.id.loginLogo).drawable)
            activity.find("NEWS")
            awaitUntil { activity.page() == R.id.loginSignIn }
            assertTrue(activity.view<LogoView>(R.id.loginLogo).drawable is BitmapDrawable)
        }
    }

    @Test
    fun searchErrorsAreWorded() {
        val activity = launch()
        activity.find("")
        // The empty entry is checked right away, with no wait.
        assertEquals("Please enter your community code.", activity.text(R.id.loginMessage))
        activity.find("NOPE")
        awaitUntil { activity.text(R.id.loginMessage) == "No community was found for this code." }
        activity.find("nobody@example.com")
        awaitUntil { activity.text(R.id.loginMessage) == "No community was found for this email address." }
        // After failed searches the welcome page stays.
        assertEquals(R.id.loginWelcome, activity.page())

        val viewModel = viewModel()
        // Direct view-model calls use their own wording: blank text and text that is not an email
        // both get the invalid-email message.
        assertEquals("Please enter a community code or an email address.", errorOf(viewModel.searchByCodeOrEmail("")))
        assertEquals("Please enter a valid email address.", errorOf(viewModel.searchByEmail(" ")))
        assertEquals("Please enter a valid email address.", errorOf(viewModel.searchByEmail("news")))
        // an unknown sphere is not reworded as "not found by code"
        assertEquals("No community has sphere 99.", errorOf(viewModel.searchBySphere(99)))
        // The view model's result data carries the same message behind a prefix.
        awaitUntil { viewModel.resultData.value?.value?.message == "Community code not recognized: No community has sphere 99." }
    }

    @Test
    fun signInFollowsTheCommunityIdentifiers() {
        // Sphere and community are set directly, so the view model needs no search.
        DsApiSettings.getInstance().setSphere(DsApiAuthGetSphere().apply { sphereId = 7 })
        DsApiSettings.getInstance().setCommunity(community)
        community.usernameIdentifier = "employee ID"
        val viewModel = viewModel()
        // attemptLogin reports through a callback; the helper waits for it and returns the
        // outcome.
        fun signIn(typed: String): Boolean {
            var outcome: Boolean? = null
            viewModel.attemptLogin(typed, "secret") { outcome = it }
            awaitUntil { outcome != null }
            return outcome!!
        }

        // Username only: the username works and the email does not; the flags are read at each
        // attempt.
        community.emailSignIn = false
        community.usernameSignIn = true
        assertEquals("Your employee ID", viewModel.inputHint)
        assertTrue(signIn("ann"))
        assertFalse(signIn("ann@example.com"))

        // Email only gives the reverse, and the error text names the identifier.
        community.emailSignIn = true
        community.usernameSignIn = false
        assertEquals("Please enter your work email.", viewModel.signInErrorText)
        assertTrue(signIn("ann@example.com"))
        assertFalse(signIn("ann"))

        // With both allowed, either works and the hint joins both identifiers.
        community.usernameSignIn = true
        assertEquals("Your work email or employee ID", viewModel.inputHint)
        assertTrue(signIn("ann@example.com"))
        assertTrue(signIn("ann"))

        // User 2 has no password, so an attempt leads to the complete-registration page; no
        // callback is given.
        viewModel.attemptLogin("cara", "secret", null)
        awaitUntil { viewModel.pageLiveData.value?.value is LoginPage.CompleteRegistration }
    }

    private fun launch(intent: Intent? = null): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    /**
     * Built directly with an empty Bundle and new repositories, without the activity.
     */
    private fun viewModel() = LoginViewModel(
        RuntimeEnvironment.getApplication() as VoiceStormApp, Bundle(), CommunityRepository(), LoginRepository()
    )

    /**
     * observeForever takes the first value; the cast fails the test if the result is not an error.
     */
    private fun errorOf(result: LiveData<ApiResult<Any?, LoginError>>): String? {
        var value: ApiResult<Any?, LoginError>? = null
        result.observeForever { value = it }
        awaitUntil { value != null }
        return (value as ApiResult.Error).value.message
    }

    /**
     * Fails at once when the id is not in the layout.
     */
    private fun <T : View> LoginActivity.view(id: Int): T = findViewById(id)!!

    private fun LoginActivity.text(id: Int) = view<TextView>(id).text.toString()

    private fun LoginActivity.page() = view<ViewFlipper>(R.id.loginPages).currentView.id

    private fun LoginActivity.find(entry: String) {
        view<EditText>(R.id.loginEntry).setText(entry)
        view<Button>(R.id.loginFind).performClick()
    }

    /**
     * Up to 500 rounds, each idling the main looper so posted work runs, then checking, then
     * sleeping 10 ms: about five seconds of sleep before failing.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
