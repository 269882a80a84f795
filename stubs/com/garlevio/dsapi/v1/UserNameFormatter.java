// Stand-in for the DS API client library's formatting of user names.
package com.garlevio.dsapi.v1;

import android.content.Context;

import com.garlevio.dsapi.v1.type.DsApiUserOverview;

public final class UserNameFormatter {
    private UserNameFormatter() {
    }

    /** The user's name as shown; empty when the user has none. */
    public static String getDisplayName(Context context, DsApiUserOverview user) {
        return user.displayName != null ? user.displayName : "";
    }
}
