/*
 * Collects values from the submit screen's flows, switching on the mode chosen at construction. In
 * mode 0, values are submit events that show a message on the fragment's root view and may leave
 * the screen. In any other mode, each value is a message id that is handed to a one-off background
 * worker. The worker's progress is then watched against the fragment's view lifecycle.
 */
package app.submitassignment

import app.ui.helpers.showSuccessMessage
import com.branelor.bereaind.R
import com.branelor.submit.assignment.SubmitAssignmentFragment
import com.branelor.submit.assignment.worker.AssignmentMessageThreadWorker
import androidx.navigation.fragment.findNavController
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 collects submit events; any other mode collects ids of created message threads.
class AssignmentEventHandler(
    val fragment: SubmitAssignmentFragment,
    val mode: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (mode) {
            // The unchecked cast throws if mode 0 is paired with a flow of other values.
            0 -> when (value as SubmitAssignmentEvent) {
                is AssignmentSubmitted -> {
                    // binding!! throws if the view is already destroyed, so this relies on
                    // collection being tied to the view lifecycle.
                    fragment.binding!!.root.showSuccessMessage(R.string.submit_assignment_success)
                    // The message is shown before popping, while the view still exists.
                    fragment.findNavController().popBackStack()
                }
                is MessageSent -> fragment.binding!!.root.showSuccessMessage(R.string.message_sent)
            }
            else -> requestAssignmentMessageThreadWorker(value as String)
        }
    }

    private fun requestAssignmentMessageThreadWorker(messageId: String) {
        val work = OneTimeWorkRequestBuilder<AssignmentMessageThreadWorker>().apply {
            // The key "message_id" must match what the worker reads from its input data.
            setInputData(workDataOf("message_id" to messageId))
        }.build()
        fragment.workManager.enqueue(work)
        // The observation ends with the view lifecycle, so results arriving after the view is
        // destroyed are not delivered to the fragment.
        fragment.workManager.getWorkInfoByIdLiveData(work.id).observe(
            fragment.viewLifecycleOwner,
            fragment::onChangeWorkInfoLiveData
        )
    }
}
