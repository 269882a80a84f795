// Stand-in for the DS API client library's response: a result, or an error from the server,
// or the exception that kept the call from reaching it.
package com.garlevio.dsapi.v1;

import com.garlevio.dsapi.v1.type.DsApiError;

public class DsApiResponse<T> {
    public final T result;
    public final DsApiError error;
    public final Exception exception;

    public DsApiResponse(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
        this.error = exception != null ? new DsApiError("connection_error", null, null) : null;
    }

    public DsApiResponse(DsApiError error) {
        this.result = null;
        this.exception = null;
        this.error = error;
    }
}
