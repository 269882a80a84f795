package com.garlevio.android.voicestorm.login

/**
 * A LiveData value that is acted on once: value hands out the content the first time, then null.
 */
class Event<T>(private val content: T) {
    private var handled = false

    val value: T?
        get() = if (handled) null else content.also { handled = true }
}
