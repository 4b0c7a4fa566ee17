package resources

import android.content.Context

/**
 * Reads the app's strings outside any view, through the application context that BmiApplication
 * hands in, so the language chosen in the settings applies here too.
 */
object StringResourceHelper {

    lateinit var context: Context

    /**
     * The form in which the Java callers ask for a string with its default arguments: the helper,
     * the resource id, the format arguments or null, the mask of arguments left to their default
     * and an unused marker.
     */
    @JvmStatic
    fun getString(helper: StringResourceHelper, resId: Int, formatArgs: Array<Any>?, defaultMask: Int, marker: Any?): String =
        if (formatArgs == null) helper.context.getString(resId) else helper.context.getString(resId, *formatArgs)

    fun getStringArray(resId: Int): Array<String> = context.resources.getStringArray(resId)
}
