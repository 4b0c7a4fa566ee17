package keyboard

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Provides the keyboard's height from the window insets of an activity to one attached
 * KeyboardHeightListener. refresh starts watching, pause stops delivering until the next attach.
 */
class KeyboardHeightProvider(private val activity: Activity) {

    private var listener: KeyboardHeightListener? = null
    private var paused = false
    private var lastHeight = -1

    fun refresh() {
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { view, insets ->
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            if (!paused && imeHeight != lastHeight) {
                lastHeight = imeHeight
                listener?.onKeyboardHeightChanged(imeHeight, navigationBarHeight)
            }
            ViewCompat.onApplyWindowInsets(view, insets)
        }
        ViewCompat.requestApplyInsets(activity.window.decorView)
    }

    fun attach(listener: KeyboardHeightListener?) {
        this.listener = listener
        paused = false
    }

    fun pause() {
        paused = true
    }
}
