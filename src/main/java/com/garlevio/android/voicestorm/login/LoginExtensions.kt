package com.garlevio.android.voicestorm.login

import android.util.Patterns
import com.garlevio.android.voicestorm.ApiRequest
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.dsapi.v1.DsApiLogger
import com.garlevio.dsapi.v1.DsApiResponse

val CharSequence.isValidEmail: Boolean
    get() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun loginLogger() = DsApiLogger("Login")

/**
 * Runs the call on the app's request queue and hands its response to done on the main thread.
 */
internal fun <T> enqueue(work: () -> DsApiResponse<T>, done: (DsApiResponse<T>) -> Unit) {
    VoiceStormApp.getInstance().requestManager.enqueue(object : ApiRequest<T>() {
        override fun call(): DsApiResponse<T> = work()
        override fun onSuccess() = done(response)
        override fun onFailure() = done(response)
    })
}
