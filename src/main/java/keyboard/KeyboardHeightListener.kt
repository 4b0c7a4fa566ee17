package keyboard

/**
 * Hears the keyboard's height from a KeyboardHeightProvider; a height of 0 means the keyboard
 * closed.
 */
interface KeyboardHeightListener {
    fun onKeyboardHeightChanged(height: Int, navigationBarHeight: Int)
}
