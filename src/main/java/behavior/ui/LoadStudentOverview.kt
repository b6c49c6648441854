/*
 * Loads the selected student's overview into the view model's output state. It first replaces the
 * state with a fresh loading one and asks the interactor for the student's data. On success it
 * fills the header, reward list and log list and goes Idle; on failure it goes Idle and emits an
 * error event.
 */
package behavior.ui

import com.branelor.bereaind.R
import core.Event
import kotlinx.coroutines.flow.update
import lists.toStateList
import models.OverviewCard
import models.RewardItem
import result.dataOrNull

suspend fun BehaviorViewModel.loadStudentOverview() {
    // Builds a new state from Loading alone instead of copying, so nothing from the previous state
    // is carried over while loading.
    outputState.update { StudentOverviewState(Loading) }
    val studentId = sessionRepository.selectedStudent.value.content.studentId
    val overview = interactor.load(studentId).dataOrNull()
    if (overview != null) {
        outputState.update { state ->
            val student = overview.student
            val info = student.info
            val overviewCard = OverviewCard(
                info.id,
                info.points,
                info.grade,
                "${info.firstName} ${info.lastName}"
            )
            // Only incentives of type INCENTIVE_REWARD become reward items, and the icon name gets
            // .png appended. The last flag is true when the student has enough points: 120 points
            // against a value of 100 gives true, and against 150 gives false.
            state.copy(
                status = Idle,
                rewards = overview.incentives.filter { reward -> reward.type == "INCENTIVE_REWARD" }.map { reward ->
                    RewardItem(
                        reward.id,
                        reward.name,
                        reward.value,
                        "${reward.icon}.png",
                        info.points >= reward.value
                    )
                },
                header = overviewCard,
                logs = toStateList(student.entries)
            )
        }
        // Returning here keeps the failure path below from running after a successful load.
        return
    }
    // On failure, copy keeps what the loading state held and only sets status back to Idle before
    // the error is emitted.
    outputState.update { it.copy(status = Idle) }
    errorEvents.emit(Event(ErrorMessage(R.string.student_overview_error), false))
}
