package settings

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import core.Event
import com.branelor.bereaind.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import screenanalytics.SettingsAnalytics
import session.SessionStore
import java.util.Locale

/**
 * The settings screen's state. The user and school come from the platform each time the screen
 * starts ([profileUpdates]); the clicks ask for a screen through [navigation], which the screen's
 * Hilt base carries out.
 */
class SettingsViewModel(
    private val api: SettingsApi,
    val preferences: SharedPreferences,
    private val resources: Resources,
    val analytics: SettingsAnalytics,
) : ViewModel() {
    private val info = MutableStateFlow<SettingsInfo?>(null)
    private val closes = MutableSharedFlow<Unit>()
    private val destinations = MutableLiveData<Event<NavDirections>>()

    val user: Flow<SettingsInfo> = info.filterNotNull()
    val defaultSchoolName: Flow<String> = user.map { it.defaultSchoolName }
    val organizationsCount: LiveData<Int> = user.map { it.organizationsCount }.asLiveData()
    val isMyOrganizationsVisible: LiveData<Boolean> = organizationsCount.map { it > 0 }
    val features: LiveData<SettingsInfo> = user.asLiveData()
    val isHelpVisible: LiveData<Boolean> = MutableLiveData(true)
    val isNotificationsVisible: LiveData<Boolean> = MutableLiveData(true)
    val isPrivacyPolicyVisible: StateFlow<Boolean> = MutableStateFlow(true)
    val navigation: LiveData<Event<NavDirections>> = destinations
    val closeEvents: SharedFlow<Unit> = closes

    /** This app is the school app; whether the school also uses Rooms comes with the user. */
    val isSchoolAppEnabled: StateFlow<Boolean> = MutableStateFlow(true)
    val isRoomsEnabled: StateFlow<Boolean> =
        user.map { it.roomsEnabled }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Reloads the user's settings; a failed call keeps what is shown. */
    val profileUpdates: Flow<Unit> = flow {
        runCatching { api.getSettings() }.onSuccess { info.value = it }
        emit(Unit)
    }

    fun defaultLanguage(): Flow<String> = flowOf(Locale.getDefault().displayLanguage)

    fun getLanguageCode(): String = Locale.getDefault().language

    fun navigate(directions: NavDirections) {
        destinations.value = Event(directions)
    }

    /** Ends the session on this device and closes the screen. */
    fun logout() {
        preferences.edit().remove(SessionStore.TOKEN_KEY).apply()
        viewModelScope.launch { closes.emit(Unit) }
    }

    fun onLogoutClick() = logout()

    fun onNotificationsClick() =
        navigate(ActionOnlyNavDirections(R.id.action_settingsFragment_to_notificationsFragment))

    fun onTermsOfUseClick() =
        navigate(ActionOnlyNavDirections(R.id.action_settingsFragment_to_consultTermsOfUse))

    fun onMyOrganizationsClick() = navigate(ActionOnlyNavDirections(R.id.change_organization_nav_graph))

    /** The help center's guide to the school app, in the user's language. */
    fun onHelpClick() {
        val supportUrl = if (isSchoolAppEnabled.value && !isRoomsEnabled.value) SCHOOL_APP_HELP_URL else HELP_URL
        navigate(WebPage(supportUrl.replace("%en", getLanguageCode()), resources.getString(R.string.help)))
    }

    fun onPrivacyPolicyClick() = navigate(
        WebPage(resources.getString(R.string.privacy_policy_url), resources.getString(R.string.privacy_policy_title))
    )

    /** The app has no language screen yet: the device's language is the one shown. */
    fun onDefaultLanguageClick() {}

    /** The app has no school picker yet: the platform's default school is the one shown. */
    fun onDefaultSchoolClick() {}

    /** A page opened in the app's web view. */
    private data class WebPage(val url: String, val title: String) : NavDirections {
        override val actionId: Int get() = R.id.webview_fragment_nav_graph
        override val arguments: Bundle get() = bundleOf("url" to url, "title" to title)
    }

    companion object {
        const val SCHOOL_APP_HELP_URL =
            "https://support.helpcenter.example/kb/guide/%en/navigating-your-schools-app-RTg8EaObAw/Steps/3142868"
        const val HELP_URL = "https://support.helpcenter.example/kb/%en"
    }
}
