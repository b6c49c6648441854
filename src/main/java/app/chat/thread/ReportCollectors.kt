package app.chat.thread

import androidx.core.view.isVisible
import app.databinding.FragmentReportMessageBinding
import app.ui.helpers.AvatarLoader
import com.branelor.chat.ui.ReportMessageFragment
import kotlin.coroutines.Continuation

// The report screen's collectors of its view model's flows.

/** While a report is being sent, submit is off and the progress shows. */
class ReportStateCollector(
    private val fragment: ReportMessageFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(sending: Boolean) {
        fragment.binding?.let {
            it.progress.isVisible = sending
            it.btnSubmitReport.isEnabled = !sending && fragment.viewModel.submitEnabled.value
        }
    }
}

/** The outcome of the report: back to the thread, or an error. */
class ReportEventCollector(
    private val binding: FragmentReportMessageBinding,
    private val fragment: ReportMessageFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (EventFlow) -> Unit {
    override suspend fun invoke(event: EventFlow) {
        ReportMessageFlagCollector(fragment, binding).invoke(event)
    }
}

/** Submit follows whether a reason has been picked. */
class ReportResultCollector(
    private val binding: FragmentReportMessageBinding,
    private val fragment: ReportMessageFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        binding.btnSubmitReport.isEnabled = enabled && !fragment.viewModel.loading.value
    }
}

/** Shows each error (a string resource id) once. */
class ReportErrorCollector(
    private val binding: FragmentReportMessageBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Int) -> Unit {
    override suspend fun invoke(error: Int) {
        AvatarLoader.showBanner(binding.root, error, true)
    }
}
