package config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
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

    private lateinit var appContext: Context

    /**
     * Keeps the app context, applies the saved theme and language, and applies the language to
     * every screen as it is created, before it inflates its views.
     */
    fun init(app: Application) {
        appContext = app.applicationContext
        applyTheme()
        applyLanguage(app)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = applyLanguage(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** "en" or "ko"; with nothing saved, the device's language. Setting it only saves it. */
    var language: String
        get() = Units.getStringPreference(appContext, KEY_LANGUAGE, if (Locale.getDefault().language == "ko") "ko" else "en")
        set(value) = Units.setStringPreference(appContext, KEY_LANGUAGE, value)

    /** 0 light, 1 dark, 2 system (the default). Setting it saves and applies it. */
    var themeMode: Int
        get() = Units.getIntPreference(appContext, KEY_THEME_MODE, 2)
        set(value) {
            Units.setIntPreference(appContext, KEY_THEME_MODE, value)
            applyTheme()
        }

    /** Sets the default locale and updates the resources of context and of the app. */
    fun applyLanguage(context: Context) {
        val locale = Locale.forLanguageTag(language)
        Locale.setDefault(locale)
        updateLocale(context.resources, locale)
        updateLocale(appContext.resources, locale)
    }

    private fun applyTheme() {
        AppCompatDelegate.setDefaultNightMode(
            when (themeMode) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    /** The current language's name as the language row shows it ("English" / "한국어"). */
    fun getSettingText(): String =
        appContext.resources.getStringArray(R.array.language_names)[if (language == "ko") 1 else 0]

    @Suppress("DEPRECATION")
    private fun updateLocale(resources: Resources, locale: Locale) {
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
