package config

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import com.meldatro.apps.bmicalculator.R
import common.utils.Units
import java.util.Locale

/**
 * App-wide settings kept in preferences: the language ("en" or "ko") and the theme mode
 * (0 light, 1 dark, 2 system).
 */
object AppConfig {

    private const val KEY_LANGUAGE = "LANGUAGE"
    private const val KEY_THEME_MODE = "THEME_MODE"

    private var appContext: Context? = null

    /** Keeps the app context, then applies the saved theme and language. */
    fun init(app: Application) {
        appContext = app.applicationContext
        applyTheme()
        applyLanguage(app)
    }

    /**
     * "en" or "ko". With nothing saved it follows the device language. Setting it only saves;
     * call [applyLanguage] to use it.
     */
    var language: String
        get() {
            val context = appContext ?: return defaultLanguage()
            return when (Units.getStringPreference(context, KEY_LANGUAGE, defaultLanguage())) {
                "ko" -> "ko"
                else -> "en"
            }
        }
        set(value) {
            appContext?.let { Units.setStringPreference(it, KEY_LANGUAGE, value) }
        }

    /** 0 light, 1 dark, 2 system (the default). Setting it saves and applies it. */
    var themeMode: Int
        get() {
            val context = appContext ?: return 2
            return when (Units.getIntPreference(context, KEY_THEME_MODE, 2)) {
                0 -> 0
                1 -> 1
                else -> 2
            }
        }
        set(value) {
            appContext?.let { Units.setIntPreference(it, KEY_THEME_MODE, value) }
            applyTheme()
        }

    /** Sets the default locale and updates the resources of [context] and of the app. */
    fun applyLanguage(context: Context) {
        val locale = Locale.forLanguageTag(language)
        Locale.setDefault(locale)
        updateLocale(context.resources, locale)
        appContext?.let { updateLocale(it.resources, locale) }
    }

    /** Maps [themeMode] to the AppCompat night mode. */
    fun applyTheme() {
        AppCompatDelegate.setDefaultNightMode(
            when (themeMode) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    /** The current language's display name from R.array.language_names ("English" / "한국어"). */
    fun getSettingText(): String {
        val names = appContext?.resources?.getStringArray(R.array.language_names) ?: return ""
        return names[if (language == "ko") 1 else 0]
    }

    private fun defaultLanguage(): String =
        if (Locale.getDefault().language == "ko") "ko" else "en"

    @Suppress("DEPRECATION")
    private fun updateLocale(resources: Resources, locale: Locale) {
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
