package common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.inputmethod.InputMethodManager
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formatting, preferences and the small system services the screens share.
 */
class Units {
    companion object {
        private const val PREFERENCES = "bmi_calculator"

        /**
         * At most two decimals, no grouping and a '.' separator, e.g. 170.0 gives "170" and 72.456
         * gives "72.46", so the text reads back with toDouble.
         */
        fun formatDecimal(value: Double): String =
            DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(value)

        /** Two decimals in the device's locale, as the share text writes the BMI. */
        fun formatBmi(value: Double): String = String.format("%.2f", value)

        fun formatDate(time: Long, pattern: String): String =
            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

        fun getIntPreference(context: Context, key: String, defaultValue: Int): Int =
            preferences(context).getInt(key, defaultValue)

        fun setIntPreference(context: Context, key: String, value: Int) {
            preferences(context).edit().putInt(key, value).apply()
        }

        fun getStringPreference(context: Context, key: String, defaultValue: String): String =
            preferences(context).getString(key, defaultValue) ?: defaultValue

        fun setStringPreference(context: Context, key: String, value: String) {
            preferences(context).edit().putString(key, value).apply()
        }

        private fun preferences(context: Context) =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

        fun vibrate(context: Context, milliseconds: Long) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        }

        /** Hides the keyboard of the focused view when the context is an activity. */
        fun hideKeyboard(context: Context?) {
            val activity = context as? Activity ?: return
            val view = activity.currentFocus ?: return
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Offers the text to other apps through the system share sheet, titled with title. */
        fun share(context: Context, title: String, text: String?) {
            val intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(intent, title))
        }

        @JvmStatic
        fun getVersionName(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
