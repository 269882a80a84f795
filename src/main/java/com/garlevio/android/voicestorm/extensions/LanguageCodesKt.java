/*
 * Maps a Locale to a language code string. Chinese is split into zh-tw or zh-cn by country first
 * and then by script, Hebrew's legacy code becomes he, and every other language passes through
 * unchanged.
 */
package com.garlevio.android.voicestorm.extensions;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LanguageCodesKt {
    public static final String toDsLanguageCode(Locale locale) {
        String languageCode;
        Intrinsics.checkNotNullParameter(locale, "$this$toDsLanguageCode");
        String language = locale.getLanguage();
        if (Intrinsics.areEqual("zh", language)) {
            String country = locale.getCountry();
            // Country is compared case-insensitively and checked before script, so a zh locale
            // with country TW gives zh-tw even if its script is Hans.
            if (StringsKt.equals("tw", country, true)) {
                languageCode = "zh-tw";
            } else if (StringsKt.equals("cn", country, true)) {
                languageCode = "zh-cn";
            } else {
                // The script is consulted only when the country is neither TW nor CN, for example
                // zh with script Hant and an empty country.
                String script = locale.getScript();
                if (StringsKt.equals("hant", script, true)) {
                    languageCode = "zh-tw";
                } else if (StringsKt.equals("hans", script, true)) {
                    languageCode = "zh-cn";
                } else {
                    // Chinese with no known country or script falls back to plain zh; for example,
                    // zh_HK with an empty script returns zh.
                    languageCode = language;
                }
            }
        } else if (Intrinsics.areEqual("iw", language)) {
            // Java reports Hebrew with the legacy code "iw"
            languageCode = "he";
        } else {
            languageCode = language;
        }
        Intrinsics.checkNotNullExpressionValue(languageCode, "languageCode");
        return languageCode;
    }
}
