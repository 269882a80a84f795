/*
 * Forwards to ErrorMessageHelper. The default is passed as a string resource id, and the server's
 * message is used in its place when it has one.
 */
package com.garlevio.android.voicestorm.v1;

import android.content.Context;

import com.garlevio.android.voicestorm.util.ErrorMessageHelper;
import com.garlevio.dsapi.v1.type.DsApiError;

public final class VoiceStormUtils {
    private VoiceStormUtils() {
    }

    /** The server's error message, else the default (see ErrorMessageHelper). */
    public static String getErrorMessage(Context context, int defaultRes, DsApiError error) {
        return ErrorMessageHelper.getErrorMessage(context, defaultRes, error);
    }
}
