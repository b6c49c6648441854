package app.schools.menu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import preferences.SharedPreferencesManager
import schools.School

/**
 * The schools menu: the platform's schools, the one the app shows ([selectedSchoolId], kept in
 * the preferences), and while subscribing the schools whose subscription the user toggled
 * ([selectedSchools]); saving flips those and reloads the list.
 */
class SchoolViewModel(
    private val api: SchoolsMenuApi,
    val preferences: SharedPreferencesManager,
) : ViewModel() {
    val schools = MutableLiveData<List<School>>(emptyList())
    val selectedSchoolId = MutableLiveData(preferences.preferences.getLong(SELECTED_SCHOOL, 0L))

    /** This app is a school app, so the menu lists schools rather than organizations. */
    val showSchools = MutableLiveData(true)
    val isSubscribing = MutableLiveData(false)
    val selectedSchools: MutableList<School> = mutableListOf()

    init {
        viewModelScope.launch { load() }
    }

    fun selectSchool(id: Long) {
        preferences.preferences.edit().putLong(SELECTED_SCHOOL, id).apply()
        selectedSchoolId.value = id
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

    companion object {
        const val SELECTED_SCHOOL = "selected_school_id"
    }
}
