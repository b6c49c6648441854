/*
 * Suspend function objects link the student overview fragment to its view model. One starts the
 * load, one renders each StudentOverviewState into the fragment's binding and reward adapter, and
 * one collects error events for as long as its scope lives.
 */
package behavior.ui

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.EmailFormBinding
import com.branelor.bereaind.R
import com.branelor.pbis.behavior.StudentOverviewFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Runs [loadStudentOverview] on [viewModel], as a coroutine block. */
class LoadStudentOverview(
    private val viewModel: BehaviorViewModel,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadStudentOverview()
    }
}

/**
 * Shows the overview state: the progress while loading, then the student's card and rewards, or
 * the no-data view when no student was loaded.
 */
class StudentOverviewCollector(
    private val fragment: StudentOverviewFragment,
    continuation: Continuation<*>?,
) : suspend (StudentOverviewState) -> Unit {
    override suspend fun invoke(state: StudentOverviewState) {
        // With no binding the state is dropped, not kept for later.
        val binding = fragment.binding ?: return
        // While loading, only the progress view changes; the other views keep what the last state
        // set.
        if (state.status == Loading) {
            binding.wlpLoadingOverview.visibility = View.VISIBLE
            return
        }
        StudentOverviewFragment.showContent(fragment)
        val header = state.header
        // The two checks are separate: a header with no rewards shows the student's card and hides
        // the rewards card.
        binding.clNoData.visibility = if (header == null) View.VISIBLE else View.GONE
        binding.cvRedeemableRewards.visibility = if (state.rewards.isEmpty()) View.GONE else View.VISIBLE
        if (header != null) {
            (binding.studentName as TextView).text = header.name
            (binding.studentTotalPoints as TextView).text = header.points.toString()
        }
        // An empty list is submitted too, which clears rows left from an earlier state.
        fragment.adapter.submitList(state.rewards)
    }
}

/** Shows each failed load's message once and stops the pull-to-refresh spinner. */
class StudentOverviewRefreshCollector(
    private val fragment: StudentOverviewFragment,
    private val binding: EmailFormBinding,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The spinner stops on every event, even one whose message was already shown.
        fragment.viewModel.errorEvents.collect { event ->
            (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
            val message = event.getContentIfNotHandled() ?: return@collect
            Snackbar.make(binding.root, message.messageRes, Snackbar.LENGTH_LONG).show()
        }
    }
}
