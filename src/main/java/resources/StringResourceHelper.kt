package resources

import android.content.Context

/**
 * Reads the app's strings outside any view, through the application context that BmiApplication
 * hands in, so the language chosen in the settings applies here too.
 */
object StringResourceHelper {

    lateinit var context: Context

    fun getString(resId: Int): String = context.getString(resId)

    fun getStringArray(resId: Int): Array<String> = context.resources.getStringArray(resId)
}
