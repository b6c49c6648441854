package classroom

import app.chat.thread.StateReducerViewModel
import classes.SchoolClass
import classes.SectionType
import classes.Student
import kotlinx.coroutines.Job
import preferences.FeaturePreferences
import profile.UserProfile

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
) : StateReducerViewModel<ClassDetailState>(ClassDetailState()) {

    val sectionTracker = SectionTracker()

    /** Collects the badges of the class shown; replaced when another class is loaded. */
    var badgeJob: Job? = null

    override fun caseOf(event: Any): Int? = when (event) {
        is DetailStudentLoaded -> 13
        is SectionSelected -> 14
        is SectionOpened -> 15
        is BadgesLoaded -> 16
        is ClassLoaded -> 17
        else -> null
    }
}
