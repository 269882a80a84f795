package com.garlevio.android.voicestorm.v1

import org.json.JSONException
import org.json.JSONObject

object ErrorUtils {
    /**
     * The error code carried in an API error's data (a JSON object's "code", e.g.
     * "user_suspended"); null when the data carries none.
     */
    fun parse(data: String?): String? = try {
        data?.let { JSONObject(it).optString("code").ifEmpty { null } }
    } catch (e: JSONException) {
        null
    }
}
