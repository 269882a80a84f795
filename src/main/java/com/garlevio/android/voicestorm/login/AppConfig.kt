package com.garlevio.android.voicestorm.login

import android.content.Context

/**
 * Remembers whether the sign-in prompt was shown, so it is shown once.
 */
object AppConfig {
    private const val PREFERENCES = "login"
    private const val LOGIN_PROMPT_SHOWN = "loginPromptShown"

    fun markLoginPromptShown(context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putBoolean(LOGIN_PROMPT_SHOWN, true).apply()
    }

    fun shouldShowLoginPrompt(context: Context): Boolean =
        !context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(LOGIN_PROMPT_SHOWN, false)
}
