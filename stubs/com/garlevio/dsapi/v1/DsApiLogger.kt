// Stand-in for the DS API client library's logger (the maker's library is not served):
// lazy messages written to android.util.Log under the given tag.
package com.garlevio.dsapi.v1

import android.util.Log

class DsApiLogger(private val tag: String) {
    fun debug(message: () -> String) {
        Log.d(tag, message())
    }

    fun info(message: () -> String) {
        Log.i(tag, message())
    }

    fun error(message: () -> String) {
        Log.e(tag, message())
    }
}
