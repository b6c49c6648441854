package app.settings.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import common.ActionError
import common.ActionSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import navigation.NavAction
import permissionprompts.PermissionsManager
import preferences.SharedPreferencesManager
import results.ErrorResult
import results.SuccessResult
import settings.NotificationPreferences
import subscriptions.SubscriptionEntry

// Members under which this package's listeners reach the notification settings screen and its
// view model; each is derived from what the view model holds.

/** The shared preference where the user's time zone is kept between visits. */
private const val USER_TIME_ZONE = "user_time_zone"

/** Keeps the time zone the platform reports, so the screen can show it before asking again. */
fun SharedPreferencesManager.saveUserTimeZone(preferences: NotificationPreferences) {
    if (preferences.timeZone.isNotEmpty()) {
        this.preferences.edit().putString(USER_TIME_ZONE, preferences.timeZone).apply()
    }
}

/** The user's time zone as last reported; the device's zone until the platform answers. */
val NotificationSettingsViewModel.timeZone: StateFlow<String?>
    get() = MutableStateFlow(
        sharedPreferencesManager.preferences.getString(USER_TIME_ZONE, null) ?: java.util.TimeZone.getDefault().id
    )

val NotificationSettingsViewModel.settingsStore: SharedPreferencesManager get() = sharedPreferencesManager

/** The groups that can be picked (the school headers left out), as loaded last. */
val NotificationSettingsViewModel.selectableGroups: LiveData<List<SubscriptionEntry>>
    get() = MutableLiveData(subscriptions.value?.filter { it.id != 0L })

/** Hands [action] to the screen, which follows it (see Hilt_NotificationsSettingsFragment). */
fun NotificationSettingsViewModel.navigate(action: NavAction) = send(action)

/**
 * Saves the push groups picked in the sheet ([selected]; [groups] were checked when it opened)
 * and reloads the list; the result carries the message to show.
 */
@Suppress("UNCHECKED_CAST")
suspend fun NotificationSettingsViewModel.saveGroups(groups: List<*>, selected: List<*>): Any {
    val result = syncSubscriptions(selected as List<SubscriptionEntry>, groups as List<SubscriptionEntry>)
    subscriptions.value = buildGroupedSubscriptions(fetchMappedGroups())
    return when (result) {
        is ActionSuccess -> SuccessResult(result.message)
        is ActionError -> ErrorResult(result.message)
        else -> result
    }
}

val NotificationsSettingsFragment.permissionsManager: PermissionsManager get() = PermissionsManager
