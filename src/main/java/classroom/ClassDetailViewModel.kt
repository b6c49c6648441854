package classroom

import androidx.lifecycle.viewModelScope
import app.chat.thread.ChatStateLambda
import app.chat.thread.StateReducerViewModel
import classes.ClassesApi
import classes.SchoolClass
import classes.SectionType
import classes.Student
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import preferences.FeaturePreferences
import profile.UserProfile
import results.LoadResult
import wrappers.SessionWrapper

class DetailStudentLoaded(val student: Student?)

class SectionSelected(val section: ClassSection?)

class SectionOpened(val section: ClassSection)

class BadgesLoaded(val badges: List<Badge>)

/** The class to show was loaded, with the profile that decides whether messages are shown. */
class ClassLoaded(val profile: UserProfile?, val schoolClass: SchoolClass)

/** The section shown last; it is told only of real changes. */
class SectionTracker {
    var currentSection: SectionType? = null
        private set

    fun select(type: SectionType) {
        currentSection = type
    }
}

data class ClassDetailState(
    val classId: String = "",
    val studentName: String? = null,
    val sections: List<SectionItem> = emptyList(),
    val selectedSection: SectionType? = null,
    val sectionOpened: Boolean = false,
)

/** The class screen: its sections (those the class and the switches turn on) with their badges. */
class ClassDetailViewModel(
    val preferences: FeaturePreferences,
    val badgeRepository: BadgeRepository,
    private val api: ClassesApi,
) : StateReducerViewModel<ClassDetailState>(ClassDetailState()) {

    val sectionTracker = SectionTracker()

    /** Collects the badges of the class shown; replaced when another class is loaded. */
    var badgeJob: Job? = null

    /**
     * Loads the class [classId] with the user's profile (case 18 joins them into [ClassLoaded]),
     * the student [studentId] it is shown for, and the class's badges.
     */
    fun load(classId: String, studentId: String?) {
        if (currentState().classId == classId) return
        viewModelScope.launch {
            try {
                val profile = try {
                    LoadResult.Success(UserProfile(api.getStudents()))
                } catch (e: Exception) {
                    LoadResult.Failure(e)
                }
                sendEvent(DetailStudentLoaded((qf.V_2.T(profile) as UserProfile?)?.students?.firstOrNull { it.id == studentId }))
                val schoolClass = api.getSchoolClass(classId)
                ChatStateLambda(this@ClassDetailViewModel, null, 18)
                    .invoke(profile, SessionWrapper(schoolClass), Continuation(EmptyCoroutineContext) {})
                val badges = api.getBadges(classId)
                badgeRepository.badgeCounts.update { it + (schoolClass.name to badges) }
            } catch (e: Exception) {
                // The class shows no sections.
            }
        }
    }

    override fun caseOf(event: Any): Int? = when (event) {
        is DetailStudentLoaded -> 13
        is SectionSelected -> 14
        is SectionOpened -> 15
        is BadgesLoaded -> 16
        is ClassLoaded -> 17
        else -> null
    }
}
