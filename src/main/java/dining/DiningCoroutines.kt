package dining

import android.view.View
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.schools.menu.MultiActionClickListener
import com.branelor.media.dining.ui.DiningFragment
import diningmodels.WebViewLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation
import layouts.AssignmentItemBinding
import sections.EventsUpdate

// The dining screen's collectors, each started by DiningFragment for the life of its view (the
// refresh one for the fragment's life). The trailing Continuation parameter of each is unused.

/** Hands each new list of days to the date strip. */
class DiningDatesCoroutine(
    private val binding: AssignmentItemBinding,
    private val fragment: DiningFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.diningViewModel.dates.collectLatest { fragment.diningAdapter.submitData(it) }
    }
}

/** A failed load of the days shows the no-posts text in place of the menu. */
class DiningErrorCoroutine(
    private val binding: AssignmentItemBinding,
    private val fragment: DiningFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.diningAdapter.loadStateFlow.collect { states ->
            if (states.refresh is LoadState.Error) {
                binding.noPosts.visibility = View.VISIBLE
                binding.detailsLayout.visibility = View.GONE
            }
        }
    }
}

/** Until the user picks a day, the first loaded day is the selected one. */
class DiningPlaceholderCoroutine(
    private val fragment: DiningFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.diningAdapter.onPagesUpdatedFlow.collect {
            val viewModel = fragment.diningViewModel
            val first = fragment.diningAdapter.snapshot().firstOrNull()
            if (viewModel.selectedMenu.flow.value == null && first != null) {
                viewModel.selectMenu(first)
            }
        }
    }
}

/** Shows the selected day's meals and marks the day in the strip; the disclaimer opens its statement. */
class DiningMenuCoroutine(
    private val binding: AssignmentItemBinding,
    private val fragment: DiningFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        binding.disclaimerButton.setOnClickListener { fragment.diningViewModel.onDisclaimerClicked() }
        fragment.diningViewModel.selectedMenu.flow.collect { menu ->
            binding.breakfast.text = menu?.breakfast
            binding.lunch.text = menu?.lunch
            binding.dinner.text = menu?.dinner
            // Each row reads the selection when bound, so all rows are bound again.
            fragment.diningAdapter.notifyDataSetChanged()
        }
    }
}

/** Hides the meals that the selected day does not serve, label and text together. */
class DiningCoursesCoroutine(
    private val binding: AssignmentItemBinding,
    private val fragment: DiningFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.diningViewModel.selectedMenu.flow.collect { menu ->
            listOf(
                menu?.breakfast to listOf(binding.breakfast, binding.breakfastLabel),
                menu?.lunch to listOf(binding.lunch, binding.lunchLabel),
                menu?.dinner to listOf(binding.dinner, binding.dinnerLabel),
            ).forEach { (meal, views) ->
                views.forEach { it.visibility = if (meal.isNullOrBlank()) View.GONE else View.VISIBLE }
            }
        }
    }
}

/**
 * The spinner follows the loading of the days; a finished load with no day (the list's end reached
 * with nothing in it) shows the no-posts text.
 */
class DiningStateCoroutine(
    private val binding: AssignmentItemBinding,
    private val fragment: DiningFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.diningAdapter.loadStateFlow.collect { states ->
            (binding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = states.refresh is LoadState.Loading
            if (states.refresh is LoadState.NotLoading &&
                (states.append.endOfPaginationReached || fragment.diningAdapter.itemCount > 0)
            ) {
                val empty = fragment.diningAdapter.itemCount == 0
                binding.noPosts.visibility = if (empty) View.VISIBLE else View.GONE
                binding.detailsLayout.visibility = if (empty) View.GONE else View.VISIBLE
            }
        }
    }
}

/** The dining section's title and filter categories go to the toolbar and the view model. */
class MenuItemsCollector(
    private val binding: AssignmentItemBinding,
    private val fragment: DiningFragment,
    continuation: Continuation<*>?,
) : suspend (EventsUpdate) -> Unit {
    override suspend fun invoke(update: EventsUpdate) {
        DiningMenuUpdater(binding, fragment).update(update)
    }
}

/** Other screens' refresh requests (through the activity's view model) reload the menus. */
class DiningRefreshCoroutine(
    private val binding: AssignmentItemBinding,
    private val fragment: DiningFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.sharedViewModel.refreshRequests.collect { fragment.diningViewModel.refresh() }
    }
}

/** Opens the pages the view model asks for in the web view. */
class DiningNavigationCoroutine(
    private val fragment: DiningFragment,
    continuation: Continuation<*>?,
) : suspend (WebViewLink) -> Unit {
    override suspend fun invoke(link: WebViewLink) {
        MultiActionClickListener(5, fragment, link).onClick(fragment.requireView())
    }
}
