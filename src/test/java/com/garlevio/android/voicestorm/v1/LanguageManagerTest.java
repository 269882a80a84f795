/*
 * Checks how LanguageManager picks the interface locale: the user's primary language first, then
 * the device locale, then the community's default interface language, then English. A user or
 * device candidate must be in SUPPORTED and, when the community lists languages, must be listed
 * with interfaceSupport true. The community default bypasses both checks. Two Robolectric tests
 * run app start with the singleton user and community set beforehand, and two call selectLocale
 * directly through select.
 */
package com.garlevio.android.voicestorm.v1;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.BaseActivity;
import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiCommunity;
import com.garlevio.dsapi.v1.type.DsApiCommunityBasicInfo;
import com.garlevio.dsapi.v1.type.DsApiLanguage;
import com.garlevio.dsapi.v1.type.DsApiUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {
    private static final String[] SUPPORTED = {"de", "en", "fr", "he", "zh-tw"};

    @After
    public void tearDown() {
        // Both singletons outlive a single test, so they are reset here to keep one test's user
        // and community from steering the next test's choice.
        DsApiCurrentUser.getInstance().setUser(null);
        DsApiSettings.getInstance().setCommunity(null);
    }

    /**
     * The de-rDE qualifier makes the device candidate "de", yet the user's "fr" wins because it is
     * tried first and is listed with interfaceSupport true.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void appStartPicksUserLanguageAndActivityCarriesIt() {
        DsApiUser user = new DsApiUser();
        user.primaryLanguage = "fr";
        DsApiCurrentUser.getInstance().setUser(user);
        DsApiCommunity community = new DsApiCommunity();
        community.languages = Arrays.asList(new DsApiLanguage("fr", true), new DsApiLanguage("de", true));
        DsApiSettings.getInstance().setCommunity(community);

        ((VoiceStormApp) RuntimeEnvironment.getApplication()).onCreate();
        // The activity is built after onCreate has run with the user and community in place, so
        // its resource configuration shows whether the locale chosen at start reaches new
        // activities.
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        assertEquals("fr", LanguageManager.getCurrentLocale().getLanguage());
        assertEquals("fr", LanguageManager.getLanguageTag());
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void appStartFallsBackToCommunityDefaultWhenUserAndDeviceAreBarred() {
        DsApiUser user = new DsApiUser();
        user.primaryLanguage = "fr";
        DsApiCurrentUser.getInstance().setUser(user);
        DsApiCommunity community = new DsApiCommunity();
        community.basicInfo = new DsApiCommunityBasicInfo();
        community.basicInfo.defaultInterfaceLanguage = "es";
        // "fr" is listed false and "de" null, so neither candidate passes, and "es" is taken
        // although it is not in SUPPORTED.
        community.languages = Arrays.asList(new DsApiLanguage("fr", false), new DsApiLanguage("de", null));
        DsApiSettings.getInstance().setCommunity(community);

        ((VoiceStormApp) RuntimeEnvironment.getApplication()).onCreate();

        assertEquals("es", LanguageManager.getCurrentLocale().getLanguage());
    }

    @Test
    public void selectLocaleTriesUserThenDeviceThenCommunityThenEnglish() {
        List<DsApiLanguage> none = Collections.emptyList();
        assertEquals("fr", select(none, "fr", "de", "es").getLanguage());
        // unsupported user language falls to the device's
        assertEquals("de", select(none, "xx", "de", "es").getLanguage());
        // the community default skips the supported list
        assertEquals("es", select(none, "xx", "yy", "es").getLanguage());
        // When every candidate is null or empty, the result is Locale.ENGLISH itself, compared as
        // a whole Locale.
        assertEquals(Locale.ENGLISH, select(none, null, "", null));
    }

    @Test
    public void selectLocaleAppliesCommunityLimits() {
        // a listed language needs interfaceSupport true; an unlisted one is barred
        List<DsApiLanguage> limits = Arrays.asList(new DsApiLanguage("fr", false), new DsApiLanguage("de", true));
        // "fr" is barred by its false flag, so the device's "de", listed true, is chosen.
        assertEquals("de", select(limits, "fr", "de", "es").getLanguage());
        // "zh-tw" is barred here even though it is in SUPPORTED.
        assertEquals("es", select(limits, "en", "zh-tw", "es").getLanguage());
        // isoCode matching is case-sensitive
        assertEquals("es", select(Collections.singletonList(new DsApiLanguage("DE", true)), "de", null, "es").getLanguage());
    }

    /**
     * Keeps SUPPORTED fixed so each case varies only the community list and the three candidates.
     */
    private static Locale select(List<DsApiLanguage> community, String user, String device, String communityDefault) {
        return LanguageManager.INSTANCE.selectLocale(SUPPORTED, community, user, device, communityDefault, "");
    }
}
