package classroom

import androidx.lifecycle.viewModelScope
import app.chat.thread.StateReducerViewModel
import auth.GetAuthUserUseCase
import classes.ClassesRepository
import classes.SchoolClass
import classes.Student
import domain.DomainResult
import kotlinx.coroutines.launch
import profile.UserProfile
import sections.CurrentSelection

class HighlightsLoaded(val highlights: List<String>)

/** A class was picked; null clears the shown name. */
class ClassSelected(val schoolClass: SchoolClass?)

class ProfileLoaded(val profile: UserProfile?)

class StudentsUpdated(val students: List<Student>)

class StudentSelected(val student: Student?)

/**
 * What the class list shows: each student's classes (a user without students has their own under
 * the null key), the picked student and class, and the highlights above the list.
 */
data class ClassListState(
    val highlights: List<String> = emptyList(),
    val className: String = "",
    val classSubtitle: String = "",
    val hasStudents: Boolean = false,
    val classesByStudent: Map<out Student?, List<SchoolClass>> = emptyMap(),
    val selectedStudentId: String? = null,
)

class ClassListViewModel(
    val classesRepository: ClassesRepository,
    private val selection: CurrentSelection,
    private val getAuthUser: GetAuthUserUseCase,
) : StateReducerViewModel<ClassListState>(ClassListState()) {

    /** The signed-in user's id: their own classes' behaviour is theirs. */
    private var ownId: String? = null

    init {
        // The user's students, then each one's classes (the user's own without students).
        viewModelScope.launch {
            try {
                ownId = (getAuthUser() as? DomainResult.Success)?.data?.id
                val profile = UserProfile(classesRepository.api.getStudents())
                classesRepository.loadClassesByStudent(profile.students)
                sendEvent(ProfileLoaded(profile))
                sendEvent(StudentsUpdated(profile.students))
            } catch (e: Exception) {
                // The list stays empty.
            }
        }
    }

    /** Makes the picked student (the user in their own classes) the one the class's behaviour shows. */
    fun selectWard() {
        (currentState().selectedStudentId ?: ownId)?.let(selection::selectWard)
    }

    override fun caseOf(event: Any): Int? = when (event) {
        is HighlightsLoaded -> 8
        is ClassSelected -> 9
        is ProfileLoaded -> 10
        is StudentsUpdated -> 11
        is StudentSelected -> 12
        else -> null
    }
}
