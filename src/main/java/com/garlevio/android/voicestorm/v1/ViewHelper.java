/*
 * Static helpers that build and inspect views: a long toast, a checked or gray tint list, a plain
 * text label, a check for any visible child, and a builder for a list's empty-state row. The empty
 * row is padded and centred but has no text set here.
 */
package com.garlevio.android.voicestorm.v1;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.abbvie.abbviemobilenews.R;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void showMessage(Context context, String text) {
        // LENGTH_LONG keeps the message up longer than LENGTH_SHORT would.
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** The colour when checked, else gray. */
    public static ColorStateList createTintList(Context context, Integer color) {
        // Entries are matched in order: the checked state set comes first, and the empty set
        // matches every other state, so any view that is not checked gets the gray.
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{color, ContextCompat.getColor(context, R.color.primary_gray)});
    }

    public static TextView createLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        return label;
    }

    /**
     * Only direct children are checked. INVISIBLE and GONE children both count as hidden.
     */
    public static boolean hasVisibleChild(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** Builds the row a list shows in place of its items when it has none: a centred text. */
    public static class EmptyViewBuilder {
        private final Context context;

        public EmptyViewBuilder(Context context) {
            this.context = context;
        }

        public View build() {
            TextView view = new TextView(context);
            // 24 dp is converted to pixels once and used on all four sides.
            int padding = IdUtils.dpToPx(context, 24);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            // Full width of the parent and only as tall as its text.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }
    }
}
