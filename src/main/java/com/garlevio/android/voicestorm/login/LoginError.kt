package com.garlevio.android.voicestorm.login

import com.garlevio.dsapi.v1.DsApiResponse

/**
 * A sign-in screen error: a label (or the whole message) and the failed response, whose server
 * message follows the label.
 */
class LoginError(label: String?, private val response: DsApiResponse<*>?) :
    Exception(listOfNotNull(label, response?.error?.message).joinToString(": ").ifEmpty { null }) {

    constructor(message: String) : this(message, null)

    fun hasErrorCode(code: String): Boolean = response?.error?.code == code
}
