package keyboard

/**
 * Hears the keyboard's height from an AdController; a height of 0 means the keyboard closed.
 */
interface KeyboardHeightListener {
    fun onKeyboardHeightChanged(height: Int, navigationBarHeight: Int)
}
