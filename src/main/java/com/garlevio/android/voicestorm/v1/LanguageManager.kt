/*
 * Chooses the interface locale from the user's primary language, the device locale and the
 * community settings, then applies it to Android resource configurations. applyLanguage collects
 * the inputs, and evaluateLocale logs them and passes them to selectLocale, which tries each
 * source in a fixed order of precedence. Each candidate code goes through parseLocale and
 * findAvailableLocale to become a Locale that the JVM lists as available. The choice is stored in
 * currentLocale and languageTag, which updateActivityLocale reads later, so applyLanguage must run
 * first for the choice to reach a context.
 */
package com.garlevio.android.voicestorm.v1

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import androidx.core.os.LocaleListCompat
import com.garlevio.android.voicestorm.extensions.LocaleCompatKt.getLocalCompat
import com.garlevio.android.voicestorm.extensions.LanguageCodesKt.toDsLanguageCode
import com.garlevio.dsapi.v1.DsApiCurrentUser
import com.garlevio.dsapi.v1.DsApiLogger
import com.garlevio.dsapi.v1.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiLanguage
import java.util.Locale

/**
 * Picks the interface locale for the app and applies it to contexts.
 */
object LanguageManager {
    private val LOG =
        DsApiLogger(LanguageManager.javaClass.simpleName)

            /**
             * Set to the device locale when the object is initialized, and replaced only by
             * applyLanguage.
             */
            @JvmStatic
            var currentLocale: Locale = getDeviceLocale()
                private set

    /**
     * Used only to screen the user and device codes, not the community primary language. Matching
     * is by exact string, so a code must match an entry's spelling, such as "zh-cn", character for
     * character.
     */
    private val SUPPORTED_LANGUAGES = arrayOf("ar", "de", "en", "es", "fr", "he", "hu", "it", "ja", "ko", "nl", "pl", "pt", "ro", "ru", "sv", "tr", "zh-cn", "zh-tw")


    @JvmStatic
    fun initialize() {
    }

    @JvmStatic
    fun attachContext(context: Context) {
    }

    fun logDeviceLocales() {
        LOG.debug { "init: devicesLocales: ${getDeviceLocaleList().toLanguageTags()}" }
    }

    /**
     * Stays null until applyLanguage has run once.
     */
    private var _languageTag: String? = null
    @JvmStatic
    val languageTag: String?
        get() = _languageTag

    @JvmStatic
    fun applyLanguage(context: Context, settings: DsApiSettings = DsApiSettings.getInstance(), userLanguage: String? = DsApiCurrentUser.getInstance().getUser()?.primaryLanguage) {
        val locale = evaluateLocale(context, settings, userLanguage)
        currentLocale = locale
        // The tag comes from the locale that was finally chosen, not from the input code, so the
        // English fallback also produces a tag.
        _languageTag = toDsLanguageCode(locale)
        LocaleStore.saveLocale(currentLocale)
    }

    private fun getDeviceLocaleList() : LocaleListCompat {
        return LocaleListCompat.getDefault()
    }

    fun getDeviceLocale() : Locale {
        return try {
            getDeviceLocaleList().get(0) as Locale
        } catch (e: Exception) {
            // fall back to the default locale when the device locale list can't be read
            Locale.getDefault()
        }
    }

    /** If the user's primary language is set, use it. Else the device language, then the community's set language. Else use English as the fallback. */
     private fun evaluateLocale(context: Context, settings: DsApiSettings?, userPrimaryLanguage: String?): Locale {
        val communityPrimaryLanguage = settings?.getCommunityBasicInfo()?.defaultInterfaceLanguage
        val communityLanguages = settings?.getLanguages() ?: emptyList<DsApiLanguage>()

        logLocaleState("evaluateLocale", context, userPrimaryLanguage, getDeviceLocale(), communityPrimaryLanguage, communityLanguages)
        // The device's country is passed as the fallback country. For example, user "es" on a
        // device set to Mexico resolves to es_MX when that locale is available.
        return selectLocale(SUPPORTED_LANGUAGES, communityLanguages, userPrimaryLanguage, toDsLanguageCode(getDeviceLocale()), communityPrimaryLanguage, getDeviceLocale().country)
    }

    fun selectLocale(
        supportedLanguages: Array<String>,
        communityLanguages: List<DsApiLanguage>,
        userPrimaryLanguage: String?,
        devicePrimaryLanguage: String?,
        communityPrimaryLanguage: String?,
        fallBackCountryCode: String
    ): Locale {
        var newLocale: Locale? = null

        // Try the user's primary language
        if (userPrimaryLanguage != null && userPrimaryLanguage.length > 0 && supportedLanguages.contains(userPrimaryLanguage)
            && isInterfaceSupported(communityLanguages, userPrimaryLanguage)) {
            // parseLocale can still return null when no locale matches, and control then falls
            // through to the device step.
            newLocale = parseLocale(userPrimaryLanguage, fallBackCountryCode)
        } else {
            LOG.info { "evaluateLocale:  userPrimaryLanguage=$userPrimaryLanguage is not supported" }
        }
        if (newLocale != null) {
            return newLocale
        }

        // Then the device's primary language
        if (devicePrimaryLanguage != null && devicePrimaryLanguage.length > 0 && supportedLanguages.contains(devicePrimaryLanguage)
            && isInterfaceSupported(communityLanguages, devicePrimaryLanguage)) {
            newLocale = parseLocale(devicePrimaryLanguage, fallBackCountryCode)
        } else {
            LOG.info { "evaluateLocale:  devicePrimaryLanguage=$devicePrimaryLanguage is not supported" }
        }
        if (newLocale != null) {
            return newLocale
        }

        // Then the community's primary language
        if (communityPrimaryLanguage != null && communityPrimaryLanguage.length > 0) {
            newLocale = parseLocale(communityPrimaryLanguage, fallBackCountryCode)
        } else {
            LOG.info { "evaluateLocale: communityPrimaryLanguage=$communityPrimaryLanguage is not supported" }
        }
        if (newLocale != null) {
            return newLocale
        }

        // Reached when none of the three sources produced a matching locale.
        newLocale = Locale.ENGLISH
        LOG.info { "evaluateLocale: found locale: $newLocale" }
        return newLocale
    }

    /**
     * Parses a DS language code such as es or es-MX into an available [Locale].
     * The language part is lowercased and the country part uppercased; when no country is given,
     * [fallBackCountryCode] is used, and when no locale matches the country, the language alone is tried.
     */
    private fun parseLocale(langCountryCode: String?, fallBackCountryCode: String): Locale? {
        var result: Locale? = null
        if (null != langCountryCode && !langCountryCode.isEmpty()) {
            // "es-MX" splits to ["es","MX"] and "zh-cn" to ["zh","cn"], which gives zh with
            // country CN. "pt" splits to ["pt"], so the country comes from the fallback.
            val split = langCountryCode.split("-".toRegex()).toTypedArray()
            // An input such as "-fr" has an empty first part, so the error is logged and null is
            // returned.
            if (split.size > 0 && !split[0].isEmpty()) {
                val language = split[0].lowercase(Locale.US)
                val country =
                    if (1 < split.size) split[1].uppercase(Locale.US) else ""
                val countryCode = if (!country.isEmpty()) country else fallBackCountryCode
                result = findAvailableLocale(language, countryCode)
                // fall back to the language alone when no locale matches the country
                if (null == result && !countryCode.isEmpty()) {
                    result = findAvailableLocale(language, "")
                }
            } else {
                LOG.error {
                    "bad VS language: $langCountryCode"
                }
            }
        }
        return result
    }

    /** Finds an available locale for [lang], matching [country] unless it is empty. */
    private fun findAvailableLocale(lang: String, country: String): Locale? {
        var lang = lang
        var result: Locale? = null
        if ("he" == lang) {
            // Locale uses the legacy code "iw" for Hebrew
            lang = "iw"
        }
        val available = Locale.getAvailableLocales()
        // The first match in the array wins. With an empty country, which regional variant is
        // returned depends on the order of the platform's list.
        for (locale in available) {
            if (locale!!.language == lang) {
                // if no country is given or the country matches
                if (country.isEmpty() || locale.country == country) {
                    result = locale
                    break
                }
            }
        }
        return result
    }

    private fun isInterfaceSupported(communityLanguages: List<DsApiLanguage>, language: String?): Boolean {
        // An empty list places no restriction, so any supported code passes.
        if (communityLanguages.isEmpty()) {
            //no community languages to worry about
            return true
        }
        for (communityLanguage in communityLanguages) {
            if(communityLanguage.isoCode == language) {
                // The first entry with a matching isoCode decides the result. A null
                // interfaceSupport counts as unsupported, and later duplicate entries are never
                // consulted.
                return communityLanguage.interfaceSupport
                    ?:  false
            }
        }


        // A code that the community does not list is rejected when the list is non-empty.
        return false
    }

    private fun logLocaleState(step: String, context: Context, userPrimaryLanguage: String?, deviceLocale: Locale?, communityPrimaryLanguage: String?, communityLanguages: List<DsApiLanguage>) {
        val localeInContext = getLocalCompat(context.resources.configuration)

        val userLanguageString = userPrimaryLanguage ?: "null"
        // Both a null code and an empty code are printed as "null".
        val sphereLanguageString = (if (!TextUtils.isEmpty(communityPrimaryLanguage)) communityPrimaryLanguage else "null")
        LOG.info {
            "$step: context: ${context.javaClass.simpleName}, localeSetInContext: $localeInContext, userLang: $userLanguageString, sphereLang: $sphereLanguageString, device locale: $deviceLocale, communityLanguages: ${communityLanguages.size} languages"
        }
    }

    @JvmStatic
    fun updateActivityLocale(context: Context) {
        LOG.debug { "updateActivityLocale(${context.javaClass.simpleName}) called." }
        val overrideLocale = currentLocale
        if (overrideLocale != null) {
            val resources = context.resources
            val configuration = resources.configuration
            val currentLocale = getLocalCompat(configuration)

            // Only the language is compared, so a change of country alone, such as es_ES to es_MX,
            // leaves the configuration untouched.
            if (currentLocale.language != overrideLocale.language) {
                LOG.debug { "updateContextLocale: updating configuration for ${context.javaClass.simpleName} with override locale: $overrideLocale" }
                // A copy is changed and then applied, rather than modifying the configuration
                // object held by the resources.
                val newConfiguration = Configuration(configuration)
                newConfiguration.setLocale(overrideLocale)
                resources.updateConfiguration(
                    newConfiguration,
                    resources.displayMetrics
                )
            }
        }
    }
}
