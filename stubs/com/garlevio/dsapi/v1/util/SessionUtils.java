// Stand-in for the DS API client library's session helpers.
package com.garlevio.dsapi.v1.util;

import android.content.Context;

import com.garlevio.dsapi.v1.DsApiCurrentUser;

public final class SessionUtils {
    private SessionUtils() {
    }

    /** Signs the current member out. */
    public static void clearSession(Context context) {
        DsApiCurrentUser.getInstance().setUser(null);
    }

    /** Sign-in result codes still to act on are 0 and up; negative ones mark results already handled. */
    public static boolean isLoginResultValid(int loginResult) {
        return loginResult >= 0;
    }
}
