package com.garlevio.android.voicestorm.v1;

import android.content.Context;
import android.widget.Toast;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
