package settings

import E7.LanguageItem
import E7.SelectionItem
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.settings.notifications.SettingsUiState
import core.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import screenanalytics.SettingsAnalytics
import session.SessionStore
import java.util.Locale

/**
 * The settings screen's state. The user, their school, language and organizations come from the
 * platform each time the screen starts ([profileUpdates]); a choice saved there replaces them. The
 * clicks ask the screen, through its Hilt base, for a screen ([navigation]), for one of
 * SettingsClickHandler's actions ([clicks]) or for one of SettingsSelectionHandler's sheets ([sheets]).
 */
class SettingsViewModel(
    private val api: SettingsApi,
    val preferences: SharedPreferences,
    val analytics: SettingsAnalytics,
) : ViewModel() {
    private val info = MutableStateFlow<SettingsInfo?>(null)
    private val closes = MutableSharedFlow<Unit>()
    private val destinations = MutableLiveData<Event<NavDirections>>()

    val user: Flow<SettingsInfo> = info.filterNotNull()
    val defaultSchoolName: Flow<String> = user.map { it.defaultSchoolName }
    val organizationsCount: LiveData<Int> = user.map { it.myOrganizationIds.size }.asLiveData()
    val isMyOrganizationsVisible: LiveData<Boolean> = organizationsCount.map { it > 0 }
    val features: LiveData<SettingsInfo> = user.asLiveData()
    val isHelpVisible: LiveData<Boolean> = MutableLiveData(true)
    val isNotificationsVisible: LiveData<Boolean> = MutableLiveData(true)
    val isPrivacyPolicyVisible: StateFlow<Boolean> = MutableStateFlow(true)
    val navigation: LiveData<Event<NavDirections>> = destinations
    val closeEvents: SharedFlow<Unit> = closes
    val clicks = MutableLiveData<Event<Int>>()
    val sheets = MutableLiveData<Event<Int>>()

    /** The languages the platform offers, and the user's (the device's until they chose one). */
    val uiState: StateFlow<SettingsUiState> = info.map { settings ->
        val code = settings?.language ?: getLanguageCode()
        SettingsUiState(settings?.languages, settings?.languages?.firstOrNull { it.code == code })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SettingsUiState(null, null))

    /** The platform's schools, the ones the user follows, and their default school. */
    val organizations: List<SelectionItem> get() = info.value?.organizations.orEmpty()
    val myOrganizations: List<SelectionItem>
        get() = organizations.filter { it.id in info.value?.myOrganizationIds.orEmpty() }
    val defaultOrganization: StateFlow<SelectionItem?> =
        user.map { settings -> settings.organizations.firstOrNull { it.name == settings.defaultSchoolName } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** This app is the school app; whether the school also uses Rooms comes with the user. */
    val isSchoolAppEnabled: StateFlow<Boolean> = MutableStateFlow(true)
    val isRoomsEnabled: StateFlow<Boolean> =
        user.map { it.roomsEnabled }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Reloads the user's settings; a failed call keeps what is shown. */
    val profileUpdates: Flow<Unit> = flow {
        runCatching { api.getSettings() }.onSuccess { info.value = it }
        emit(Unit)
    }

    fun defaultLanguage(): Flow<String> =
        uiState.map { it.defaultLanguage?.name ?: Locale.getDefault().displayLanguage }

    fun getLanguageCode(): String = Locale.getDefault().language

    fun navigate(directions: NavDirections) {
        destinations.value = Event(directions)
    }

    /** Ends the session on this device and closes the screen. */
    fun logout() {
        preferences.edit().remove(SessionStore.TOKEN_KEY).apply()
        viewModelScope.launch { closes.emit(Unit) }
    }

    fun onNotificationsClick() = clicks.setValue(Event(0))

    fun onHelpClick() = clicks.setValue(Event(1))

    fun onTermsOfUseClick() = clicks.setValue(Event(2))

    fun onPrivacyPolicyClick() = clicks.setValue(Event(3))

    fun onLogoutClick() = clicks.setValue(Event(5))

    fun onDefaultLanguageClick() = sheets.setValue(Event(0))

    fun onDefaultSchoolClick() = sheets.setValue(Event(1))

    fun onMyOrganizationsClick() = sheets.setValue(Event(2))

    fun setDefaultLanguage(language: LanguageItem) = save(SettingsChange(language = language.code))

    fun setDefaultOrganization(id: Long) = save(SettingsChange(defaultSchoolId = id))

    fun setMyOrganizations(items: List<SelectionItem>) = save(SettingsChange(organizationIds = items.map { it.id }))

    /** A refused or failed change keeps what is shown. */
    private fun save(change: SettingsChange) {
        viewModelScope.launch { runCatching { api.updateSettings(change) }.onSuccess { info.value = it } }
    }
}
