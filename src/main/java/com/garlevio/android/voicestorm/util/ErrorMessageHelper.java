package com.garlevio.android.voicestorm.util;

import android.content.Context;
import android.text.TextUtils;

import com.garlevio.dsapi.v1.type.DsApiError;

/**
 * The text to show for an API error: the server's message, else the given default.
 */
public final class ErrorMessageHelper {
    private ErrorMessageHelper() {
    }

    public static String getErrorMessage(Context context, int defaultRes, DsApiError error) {
        return getErrorMessageOrDefault(context, context.getString(defaultRes), error);
    }

    public static String getErrorMessageOrDefault(Context context, String defaultMessage, DsApiError error) {
        return error != null && !TextUtils.isEmpty(error.message) ? error.message : defaultMessage;
    }
}
