// Stand-in for the DS API client library's tooltip store: which one-time tooltips were shown.
package com.garlevio.dsapi.v1.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class TooltipPrefs {
    private TooltipPrefs() {
    }

    /** True the first time it is asked for an id, false after. */
    public static boolean shouldShow(Context context, String tooltipId) {
        SharedPreferences prefs = context.getSharedPreferences("tooltips", Context.MODE_PRIVATE);
        if (prefs.getBoolean(tooltipId, false)) {
            return false;
        }
        prefs.edit().putBoolean(tooltipId, true).apply();
        return true;
    }
}
