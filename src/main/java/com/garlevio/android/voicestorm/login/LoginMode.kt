/*
 * Names the three sign-in modes as plain constants that carry no data.
 */
package com.garlevio.android.voicestorm.login

enum class LoginMode {
    MultipleDisambiguator, CreateAccount, Default
}
