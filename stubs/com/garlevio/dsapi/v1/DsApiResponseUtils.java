// Stand-in for the DS API client library's response checks.
package com.garlevio.dsapi.v1;

public final class DsApiResponseUtils {
    private DsApiResponseUtils() {
    }

    public static boolean isSuccess(DsApiResponse<?> response) {
        return response != null && response.error == null;
    }
}
