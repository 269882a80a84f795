package com.garlevio.android.voicestorm.v1

/**
 * A community code or email entered to look up: present and not blank.
 */
val CharSequence?.isValidId: Boolean
    get() = !isNullOrBlank()
