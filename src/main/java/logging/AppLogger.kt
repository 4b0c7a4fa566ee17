package logging

import android.util.Log

/**
 * The app's log: Java callers reach it through AppLogger.Companion, Kotlin callers through
 * AppLogger.log and AppLogger.debug.
 */
class AppLogger {
    companion object {
        private const val TAG = "BmiCalculator"

        fun log(message: String) {
            Log.i(TAG, message)
        }

        fun debug(message: String) {
            Log.d(TAG, message)
        }
    }
}
