package sections

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import sectiontypes.SectionType

/**
 * What the user has selected: school, home section and ward (the student a parent looks at). Kept
 * in [preferences] so it outlives the process, and published as flows for the screens.
 */
class CurrentSelection(private val preferences: SharedPreferences) {
    private val school = MutableStateFlow(preferences.getLong(SCHOOL_ID, 0L))
    private val section = MutableStateFlow(
        preferences.getString(SECTION, null)?.let { SectionType.valueOf(it) }
    )

    /** 0 while no school is selected. */
    val schoolId: StateFlow<Long> = school
    val sectionType: StateFlow<SectionType?> = section

    fun selectSchool(id: Long) {
        preferences.edit { putLong(SCHOOL_ID, id) }
        school.value = id
    }

    fun selectSection(type: SectionType) {
        preferences.edit { putString(SECTION, type.name) }
        section.value = type
    }

    fun selectWard(studentId: String) {
        preferences.edit { putString(WARD_ID, studentId) }
    }

    companion object {
        const val SCHOOL_ID = "current_school_id"
        const val SECTION = "current_section"
        const val WARD_ID = "current_ward_id"
    }
}
