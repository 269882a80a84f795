// Stand-in for the DS API client library's logging extension: a lazy debug message.
package com.garlevio.dsapi.v1

fun DsApiLogger.log(message: () -> String) = debug(message)
