/*
 * Maps each list state update to the visibility of the streams list, the empty-results text, the
 * badge pill and the progress view. Whenever the adapter holds no items, it also chooses the empty
 * message from the current stream config.
 */
package rooms.streams.ui

import android.view.View
import androidx.core.view.isVisible
import com.branelor.bereaind.R
import com.branelor.rooms.streams.ui.StreamsFragment
import com.google.android.gms.internal.measurement.L_2
import numbers.isZero
import numbers.valueOrZero
import streamsbinding.EventItemBinding
import paging.ErrorState
import paging.ListStateUpdate
import paging.LoadedState
import paging.LoadingState
import streammodels.StreamConfig

class StreamsListVisibilityUpdater(
    private val binding: EventItemBinding,
    private val view: View,
    private val fragment: StreamsFragment
) {

    operator fun invoke(listStateUpdate: ListStateUpdate) {
        val state = listStateUpdate.state
        binding.rvStreamsList.isVisible = state is LoadedState && L_2.x(fragment.adapter.itemCount)
        // The empty text shows only after loading completes with zero items, not while loading or
        // after an error.
        binding.txtEmptyResults.isVisible = state is LoadedState && fragment.adapter.itemCount.isZero()
        binding.badgePill.apply {
            // An error state always hides the badge. Otherwise a null badge value or count becomes
            // 0 through valueOrZero, so the badge shows only for counts above 0.
            isVisible = state !is ErrorState && fragment.viewModel.badgeCount.value?.count.valueOrZero() > 0
        }
        binding.wlpProgressList.isVisible = state is LoadingState
        // The empty text is set whenever the adapter is empty, whatever the state, so it is
        // already correct when a later loaded state makes it visible.
        if(fragment.adapter.itemCount.isZero()) {
            binding.txtEmptyResults.text = when (fragment.viewModel.config.value) {
                StreamConfig.ANNOUNCEMENTS -> {
                    view.resources.getText(R.string.no_announcements)
                }

                StreamConfig.POSTS -> {
                    view.resources.getText(R.string.no_posts)
                }

                StreamConfig.CLASSWORK -> {
                    view.resources.getText(R.string.empty_classwork_msg)
                }

                else -> ""
            }
        }
    }
}
