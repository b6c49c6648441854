/*
 * Lists announcements inside a notification center, using the NotificationCenterViewModel owned by
 * the fragment two levels up. The first load, pull-to-refresh and each reload request all call
 * loadAnnouncements. Observers show the progress view while loading, scroll to the top when the
 * display mode changes, and show the empty state when the adapter has no items. Selecting an
 * announcement marks it as read. As an EmptyStateListener, the fragment opens the error dialog on
 * an empty notice; otherwise it refreshes the selected row for the current display mode and clears
 * the selection.
 */
package com.branelor.notification.center.ui.announcements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import announcements.AnnouncementsViewModel
import callbacks.EmptyStateListener
import com.branelor.bereaind.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.forms.ActivityLogBinding
import flows.observeWhenStarted
import kotlin.NoWhenBranchMatchedException
import notificationcenter.NotificationCenterDialogs
import notificationcenter.NotificationCenterViewModel

@AndroidEntryPoint
class AnnouncementNotificationCenterFragment : Hilt_AnnouncementNotificationCenterFragment(),
    EmptyStateListener {

    private var binding: ActivityLogBinding? = null

    private lateinit var adapter: AnnouncementsViewModel

    /**
     * The grandparent owns this view model, so the fragment must sit two fragments deep, or
     * requireParentFragment throws.
     */
    private val viewModel: NotificationCenterViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return ActivityLogBinding.inflate(inflater, container, false)
            .let {
                binding = it
                it.root
            }
    }

    override fun onViewCreated(view: View) {
        binding?.apply {
            root.announceForAccessibility(getString(R.string.announcements))

            // onEmptyStateChanged uses this lateinit adapter, so that callback relies on this
            // method having run first.
            adapter = AnnouncementsViewModel(viewModel)
            rvAnnouncements.adapter = adapter
            srlMain.setOnRefreshListener {
                viewModel.loadAnnouncements()
                // The swipe spinner hides at once; loading progress is shown by wlpProgressList
                // through isLoading.
                srlMain.isRefreshing = false
            }

            viewModel.isLoading
                .observeWhenStarted(viewLifecycleOwner) { isLoading ->
                    binding?.wlpProgressList?.isVisible = isLoading
                }

            viewModel.displayMode
                .observeWhenStarted(viewLifecycleOwner) {
                    rvAnnouncements.scrollToPosition(0)
                }

            adapter.loadStates
                .observeWhenStarted(viewLifecycleOwner) {
                    // Each load-state emission recomputes the empty state from the current item
                    // count.
                    iEmptyState.root.isVisible = adapter.itemCount == 0
                }

            viewModel.selectedAnnouncement
                .observeWhenStarted(viewLifecycleOwner) { announcement ->
                    if (announcement != null) {
                        viewModel.markAsRead(announcement)
                    }
                }

            viewModel.loadAnnouncements()

            swAnnouncementsUnreadSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setUnreadOnly(isChecked)
            }
            viewModel.reloadRequests
                .observeWhenStarted(viewLifecycleOwner) {
                    viewModel.loadAnnouncements()
                }
        }
    }

    override fun onEmptyStateChanged(isEmpty: Boolean) {
        if (isEmpty) {
            NotificationCenterDialogs.showErrorDialog(parentFragmentManager)
        } else {
            // Ordinal 0 needs no row update; ordinal 1 rebinds only the row at selectedPosition
            // with payload 1; any other ordinal throws.
            when (viewModel.displayMode.value.ordinal) {
                0 -> Unit
                // Updates the row of the selected announcement
                1 -> adapter.observable.notifyItemChanged(viewModel.selectedPosition, 1)
                else -> throw NoWhenBranchMatchedException()
            }
            // The selection is cleared only when the list is not empty.
            viewModel.selectedAnnouncement.value = null
        }
    }
}
