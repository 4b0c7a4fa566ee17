package webview

import androidx.lifecycle.ViewModel

/**
 * View model of the web view screen. The binding stores it; it holds no state.
 */
class WebViewModel : ViewModel()
