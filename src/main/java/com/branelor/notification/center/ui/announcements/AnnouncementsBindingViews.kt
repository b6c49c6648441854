package com.branelor.notification.center.ui.announcements

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.forms.ActivityLogBinding

// The announcements list's views under their layout names, read from the slots of its binding
// (ActivityLogBinding variant 9, layout announcement_notification_center_fragment).

val ActivityLogBinding.rvAnnouncements: RecyclerView get() = firstView as RecyclerView
val ActivityLogBinding.srlMain: SwipeRefreshLayout get() = secondView as SwipeRefreshLayout
val ActivityLogBinding.wlpProgressList: View get() = thirdView
val ActivityLogBinding.iEmptyState: EmptyStateViews get() = EmptyStateViews(fourthView)
val ActivityLogBinding.swAnnouncementsUnreadSwitch: CompoundButton get() = fifthView as CompoundButton

/** The included empty-state layout. */
class EmptyStateViews(val root: View)
