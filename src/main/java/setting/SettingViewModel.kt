package setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the settings screen.
 */
class SettingViewModel : ViewModel() {

    /** The theme name shown in the theme row. */
    val liveData = MutableLiveData<String>()
}
