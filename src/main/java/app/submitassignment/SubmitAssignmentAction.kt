/*
 * Submits the assignment from the view model's scope. It first copies the current form values into
 * the saved submission, then maps and sends it, and afterwards refreshes the assignment.
 */
package app.submitassignment

import androidx.lifecycle.viewModelScope
import com.branelor.bereaind.R
import kotlinx.coroutines.launch
import app.common.isError

fun SubmitAssignmentViewModel.submitAssignment() {
    viewModelScope.launch {
        try {
            // Updating the saved submission first makes updateSubmitEnabled report no change for
            // the values just sent.
            submission = submission.copy(
                response = responseData.value.orEmpty(),
                attachments = attachmentsState.value
            )

            submittingData.value = true
            val submissionInput = mapper.map(submission)
            val result = submitAssignmentUseCase(submissionInput)
            if (result.isError()) {
                // The throw only reroutes an error result into the catch, which resets
                // submittingData through showError.
                throw IllegalStateException(Any().toString())
            }

            // The refresh runs in its own coroutine, so submittingData is cleared without waiting
            // for it.
            viewModelScope.launch { refreshAssignment() }
            submittingData.value = false
        } catch (e: Exception) {
            showError(R.string.submit_assignment_error)
        }
    }
}
