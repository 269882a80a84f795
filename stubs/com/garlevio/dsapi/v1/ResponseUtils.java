// Stand-in for the DS API client library's response checks (the app's other name for DsApiResponseUtils).
package com.garlevio.dsapi.v1;

public final class ResponseUtils {
    private ResponseUtils() {
    }

    public static boolean isSuccess(DsApiResponse<?> response) {
        return DsApiResponseUtils.isSuccess(response);
    }
}
