package app.submitassignment

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.branelor.bereaind.R
import com.branelor.submit.assignment.SubmitAssignmentFragment
import app.ui.helpers.showSuccessMessage

/** The app's work manager, which runs the submit screen's message thread work. */
val SubmitAssignmentFragment.workManager: WorkManager get() = WorkManager.getInstance(requireContext())

/** Tells the user when the message thread work has failed; other states show nothing. */
fun SubmitAssignmentFragment.onChangeWorkInfoLiveData(info: WorkInfo?) {
    if (info?.state == WorkInfo.State.FAILED) {
        binding?.root?.showSuccessMessage(R.string.message_send_error)
    }
}
