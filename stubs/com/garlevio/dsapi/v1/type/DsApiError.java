// Stand-in for the DS API library's error type: a code, a message and the error's data.
package com.garlevio.dsapi.v1.type;

public class DsApiError {
    public final String code;
    public final String message;
    public final String data;

    public DsApiError(String code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
