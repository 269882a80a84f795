/*
 * Returns the primary locale of an Android Configuration, reading the locale list on API 24 and up
 * and the older single locale field below that.
 */
package com.garlevio.android.voicestorm.extensions;

import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleCompatKt {
    public static final Locale getLocalCompat(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "$this$getLocalCompat");
        if (Build.VERSION.SDK_INT >= 24) {
            // Only index 0 is read, which is the highest-priority entry of the list.
            Locale locale = configuration.getLocales().get(0);
            Intrinsics.checkNotNullExpressionValue(locale, "locales[0]");
            return locale;
        }
        Locale locale = configuration.locale;
        Intrinsics.checkNotNullExpressionValue(locale, "locale");
        return locale;
    }
}
