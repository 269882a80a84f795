package com.garlevio.android.voicestorm.v1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static boolean hasVisibleChild(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
