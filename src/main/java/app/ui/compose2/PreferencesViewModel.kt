package app.ui.compose2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The notification preferences screen; [uiState] shows whether a save is running. */
class PreferencesViewModel(val repository: PreferencesRepository) : ViewModel() {
    val uiState = MutableStateFlow(SettingsState())
}

/** Keeps the preferred delivery time the user picked. */
class PreferencesRepository {
    var preferredTime: String? = null
        private set

    fun savePreferredTime(time: String) {
        preferredTime = time
    }
}

/** What the preferences screen shows; [status] is its loading state. */
data class SettingsState(val status: Any? = null)

/** Holds the preferences screen's current state. */
class SettingsStore(private val state: SettingsState = SettingsState()) {
    fun currentState(): SettingsState = state
}
