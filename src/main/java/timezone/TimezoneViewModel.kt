package timezone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import settings.NotificationSettingsApi
import settings.TimeZoneSetting
import timezones.TimezoneItem
import java.util.TimeZone

/** What the list shows: the zones matching the search, and the row to scroll to. */
class TimezoneData(val data: List<TimezoneItem>, val indexToScrollTo: Int)

/**
 * The time zone list: every zone the device knows, filtered by the search text, with the user's
 * zone (the "timeZone" argument) selected at first. Done sends the selected zone to the platform
 * and then closes the screen through [events].
 */
class TimezoneViewModel(
    private val api: NotificationSettingsApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val current: String? = savedStateHandle["timeZone"]
    private val zones = TimeZone.getAvailableIDs().map { TimezoneItem(it) }
    private val query = MutableStateFlow("")
    private val closes = MutableSharedFlow<Unit>()

    /** The selection, changed in place by the rows and written back to publish it. */
    val mutableSelectedTimezones = MutableLiveData(zones.filter { it.name == current }.toMutableList())
    val selectedTimezones: LiveData<MutableList<TimezoneItem>> = mutableSelectedTimezones

    val readData: Flow<TimezoneData?> = query.map { text ->
        val shown = zones.filter { it.name.contains(text, ignoreCase = true) }
        TimezoneData(shown, shown.indexOfFirst { it.name == current }.coerceAtLeast(0))
    }

    val events: SharedFlow<Unit> = closes

    fun onSearchQueryChanged(text: String) {
        query.value = text
    }

    /** With nothing selected the zone stays as it was; a failed call keeps it too. */
    fun onDoneButtonClicked() {
        val selected = mutableSelectedTimezones.value?.firstOrNull()
        viewModelScope.launch {
            if (selected != null) {
                runCatching { api.updateTimeZone(TimeZoneSetting(selected.name)) }
            }
            closes.emit(Unit)
        }
    }
}
