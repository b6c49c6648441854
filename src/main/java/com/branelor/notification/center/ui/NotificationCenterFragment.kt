package com.branelor.notification.center.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import announcementdetail.DismissListener
import app.di.ViewModelFactory
import com.branelor.bereaind.R
import com.branelor.notification.center.ui.messages.NotificationCenterMessagesBottomSheet
import com.branelor.rooms.streams.ui.announcements.AnnouncementDetailFragment
import com.google.android.material.tabs.TabLayout
import flows.observeWhenStarted
import navigation.NotificationTab
import notificationcenter.NotificationCenterViewModel
import viewmodel.NotificationHolder

/**
 * The notification center, the Messages and Announcements tabs' screen: the user's unread count,
 * a tab for each page, and the pages in a navigation host of their own (so each page takes the
 * center's view models as its grandparent's). It opens on the page its destination names
 * ("initialActiveTab"); a tapped message opens its chat thread in a sheet and a tapped
 * announcement its detail, and "chatThreadId" or "announcementId" opens one at once.
 */
class NotificationCenterFragment : Fragment(), DismissListener {
    private val viewModel: NotificationCenterViewModel by viewModels()

    private val messages: NotificationHolder by viewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.notification_center_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val pages = (childFragmentManager.findFragmentById(R.id.nc_pages) as NavHostFragment).navController
        if (pages.currentDestination == null) {
            pages.graph = pages.navInflater.inflate(R.navigation.notification_center_pages).apply {
                if (args.getString("initialActiveTab") == NotificationTab.ANNOUNCEMENTS_NOTIFICATION_CENTER.name) {
                    setStartDestination(R.id.notificationCenterAnnouncementsPage)
                }
            }
        }
        val tabs = view.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(if (pages.currentDestination?.id == R.id.notificationCenterAnnouncementsPage) 1 else 0)?.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val page = if (tab.position == 0) R.id.notificationCenterMessagesPage else R.id.notificationCenterAnnouncementsPage
                pages.navigate(page, null, NavOptions.Builder().setPopUpTo(R.id.notification_center_pages, true).build())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        val unread = view.findViewById<TextView>(R.id.tv_unread_count)
        viewModel.unreadCount.observeWhenStarted(viewLifecycleOwner) { count ->
            unread.isVisible = count != null
            count?.let { unread.text = resources.getQuantityString(R.plurals.notification_center_unread, it, it) }
        }
        viewModel.loadUnreadCount()
        messages.openedThreads.observeWhenStarted(viewLifecycleOwner) { openThread(it) }
        viewModel.selectedAnnouncement.observeWhenStarted(viewLifecycleOwner) { it?.let { openAnnouncement(it.id) } }
        if (savedInstanceState == null) {
            args.getString("chatThreadId")?.let(::openThread)
            args.getString("announcementId")?.let(::openAnnouncement)
        }
    }

    private fun openThread(chatThreadId: String) = NotificationCenterMessagesBottomSheet.show(childFragmentManager, chatThreadId)

    private fun openAnnouncement(announcementId: String) =
        AnnouncementDetailFragment.show(childFragmentManager, announcementId, this, "notification_center", "")

    /** An announcement's detail or a message's sheet closed: no announcement is selected, and the count may have changed. */
    override fun onDetailClosed(fromBackPress: Boolean) {
        viewModel.selectedAnnouncement.value = null
        viewModel.loadUnreadCount()
    }
}
