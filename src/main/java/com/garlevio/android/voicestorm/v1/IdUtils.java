/*
 * Small static helpers used across the app: string equality that allows nulls, dp to pixel
 * conversion, removing every span of one type, and converting ids between long arrays and lists.
 */
package com.garlevio.android.voicestorm.v1;

import android.content.Context;
import android.text.Spannable;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public final class IdUtils {
    private IdUtils() {
    }

    public static boolean areEqual(String a, String b) {
        // Two nulls are equal; a null and a non-null string are not.
        return a == null ? b == null : a.equals(b);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest whole pixel, e.g. 24 dp at density 2.0 gives 48 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static void removeSpans(Spannable text, Class<?> type) {
        for (Object span : text.getSpans(0, text.length(), type)) {
            text.removeSpan(span);
        }
    }

    public static List<Long> toList(long[] ids) {
        List<Long> list = new ArrayList<>();
        // A null array gives an empty list, not null.
        if (ids != null) {
            for (long id : ids) {
                list.add(id);
            }
        }
        return list;
    }

    public static long[] toArray(List<Long> ids) {
        // Each element is unboxed, so the list and its elements must be non-null.
        long[] array = new long[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        return array;
    }
}
