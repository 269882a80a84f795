/*
 * Writes the chosen locale to private preferences as a language tag, and formats timestamps as a
 * medium date with a short time. The formatting locale comes from
 * LanguageManager.getCurrentLocale, not from the stored value.
 */
package com.garlevio.android.voicestorm.v1;

import android.content.Context;

import com.garlevio.android.voicestorm.VoiceStormApp;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the interface locale that LanguageManager chose, and formats dates in it.
 */
public final class LocaleStore {
    private static final String PREFS = "locale_store";
    private static final String KEY_LOCALE = "locale";

    private LocaleStore() {
    }

    public static void saveLocale(Locale locale) {
        // apply() queues the write and returns without waiting for it to reach storage.
        VoiceStormApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_LOCALE, locale.toLanguageTag()).apply();
    }

    public static String formatDate(Context context, long time) {
        // time is milliseconds since the epoch, as Date expects.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT,
                LanguageManager.getCurrentLocale()).format(new Date(time));
    }
}
