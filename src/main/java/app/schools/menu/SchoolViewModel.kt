package app.schools.menu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import navigation.NotificationsViewModel
import preferences.SharedPreferencesManager
import schools.School
import sections.CurrentSelection

/**
 * The schools menu: the platform's schools, the one the app shows ([selectedSchoolId], the current
 * school), and while subscribing the schools whose subscription the user toggled
 * ([selectedSchools]); saving flips those and reloads the list.
 */
class SchoolViewModel(
    private val api: SchoolsMenuApi,
    val preferences: SharedPreferencesManager,
    selection: CurrentSelection,
) : ViewModel() {
    val schools = MutableLiveData<List<School>>(emptyList())
    val selectedSchoolId = MutableLiveData(selection.schoolId.value)

    /** The app's school switch (the main navigation's), handed in by the screen that shows these schools. */
    lateinit var schoolSwitch: NotificationsViewModel

    /** This app is a school app, so the menu lists schools rather than organizations. */
    val showSchools = MutableLiveData(true)
    val isSubscribing = MutableLiveData(false)
    val selectedSchools: MutableList<School> = mutableListOf()

    init {
        viewModelScope.launch { load() }
    }

    /** Makes school [id] the current one; the switch runs in its own scope, as this menu closes at once. */
    fun selectSchool(id: Long) {
        selectedSchoolId.value = id
        val switch = schoolSwitch
        switch.viewModelScope.launch { switch.selectSchool(id.toString()) }
    }

    /** A failed call leaves that school as it was; the list shows what the platform holds after. */
    suspend fun saveSubscriptions() {
        for (school in selectedSchools.toList()) {
            runCatching { if (school.isSubscribed) api.unsubscribe(school.id) else api.subscribe(school.id) }
        }
        selectedSchools.clear()
        isSubscribing.value = false
        load()
    }

    private suspend fun load() {
        runCatching { api.getMenuSchools() }.onSuccess { schools.value = it }
    }
}
