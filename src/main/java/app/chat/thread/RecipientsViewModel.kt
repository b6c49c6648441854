package app.chat.thread

import classes.ClassesRepository
import classes.Student
import dialogs.LimitReachedDialog
import preferences.FeaturePreferences
import recipients.RecipientClassUI

/** The students whose classes' teachers can be picked as recipients. */
class ListWrapper(val items: List<Student>)

/** The recipient picker was opened for the group [groupId]; [preselectedId] (may be empty) starts selected. */
class RecipientsOpened(val groupId: String, val groupName: String, val preselectedId: String)

/** The recipient [id] was tapped: it is selected, or unselected if it was. */
class RecipientToggled(val id: String)

/** The last selected recipient was removed. */
object SelectionCleared

/**
 * What the recipient picker shows: the group it is for, each student's classes with their
 * teachers, the selected ids (most recent first, at most [maxSelection]) and the dialog to show.
 */
data class RecipientsState(
    val groupId: String = "",
    val groupName: String = "",
    val maxSelection: Int = Int.MAX_VALUE,
    val selectedIds: List<String> = emptyList(),
    val classes: Map<Student, List<RecipientClassUI>> = emptyMap(),
    val dialog: LimitReachedDialog? = null,
)

/** The recipient picker: teachers of the students' classes, picked up to the stored limit. */
class RecipientsViewModel(
    val classesRepository: ClassesRepository,
    val preferences: FeaturePreferences,
) : StateReducerViewModel<RecipientsState>(RecipientsState()) {

    override fun caseOf(event: Any): Int? = when (event) {
        is ListWrapper -> 1
        is RecipientsOpened -> 2
        is RecipientToggled -> 3
        else -> null
    }

    override fun onOtherEvent(event: Any) {
        if (event == SelectionCleared) {
            setState(currentState().copy(selectedIds = emptyList()))
        } else {
            super.onOtherEvent(event)
        }
    }
}
