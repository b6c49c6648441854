/*
 * Settings screen for notifications. It inflates its layout, checks that every required child view
 * exists, and keeps the ones it later updates in a binding. onViewCreated then wires click
 * handlers, LiveData observers and flow collectors onto that binding and the view model, all tied
 * to the view's lifecycle. The binding-dependent wiring happens only if onCreateView has already
 * stored a binding. The permission request, the scheduled-date collector and the organizations
 * observer run either way.
 */
package com.branelor.media.settings.ui

import app.ui.callbacks.LiveDataObserver
import app.ui.callbacks.MultiActionFunction
import app.ui.callbacks.UiActionLambda
import F9.EventItemBinding
import G7.SettingsNavigator
import views.ViewFinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.branelor.bereaind.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.settings.notifications.NotificationSettingsViewModel
import app.settings.notifications.NotificationsClickHandler
import app.settings.notifications.NotificationsDialogCallback
import app.settings.notifications.NotificationsFlowCollector
import app.settings.notifications.NotificationsStatusCollector
import app.settings.notifications.ScheduleFlowCollector
import app.settings.notifications.SettingsFlowCollector
import app.settings.notifications.TimezoneFlowCollector
import pm.FlowCollectHelper
import app.ui.helpers.PermissionRequester
import app.util.AppUtils

@AndroidEntryPoint
class NotificationsSettingsFragment : Hilt_NotificationsSettingsFragment() {
    /**
     * Stays null until onCreateView finds every required view. onViewCreated skips all
     * binding-based wiring while it is null.
     */
    var binding: EventItemBinding? = null

    @Inject
    lateinit var settingsNavigator: SettingsNavigator

    /**
     * Obtained through the viewModels() delegate, so the view model is scoped to this fragment and
     * survives view recreation.
     */
    val viewModel: NotificationSettingsViewModel by viewModels()

    /**
     * Assigned in the init block, so it already exists when the fragment is constructed, before
     * any lifecycle callback can launch it.
     */
    val permissionLauncher: PermissionRequester

    init {
        // The same callback handles both outcomes of the permission request
        val callback = NotificationsDialogCallback(this, 3)
        permissionLauncher = PermissionRequester(this, callback, callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = layoutInflater.inflate(R.layout.notifications_settings_fragment, container, false)
        // Id of the view being looked up; reported if that view is missing
        var id = R.id.appBarLayout
        // The do/while(false) block runs once and lets any failed lookup break straight to the
        // throw below. At that point id still holds the view that was missing. For example, if
        // cv_messages is absent, id equals R.id.cv_messages and the exception names that resource.
        do {
            // Some views are only checked for presence and are not kept in the binding. A missing
            // one still aborts inflation with the same exception.
            if (ViewFinder.findChildViewById(id, view) as AppBarLayout? == null) break
            id = R.id.cv_announcements
            val cvAnnouncements = ViewFinder.findChildViewById(id, view) as MaterialCardView? ?: break
            id = R.id.cv_messages
            val cvMessages = ViewFinder.findChildViewById(id, view) as MaterialCardView? ?: break
            id = R.id.cv_missing_notifications
            val cvMissingNotifications = ViewFinder.findChildViewById(id, view) as MaterialCardView? ?: break
            id = R.id.cv_push_notification_groups
            val cvPushNotificationGroups = ViewFinder.findChildViewById(id, view) as MaterialCardView? ?: break
            id = R.id.cv_timezone
            val cvTimezone = ViewFinder.findChildViewById(id, view) as MaterialCardView? ?: break
            id = R.id.iv_announcements_btn
            if (ViewFinder.findChildViewById(id, view) as ImageView? == null) break
            id = R.id.iv_announcements_icon
            if (ViewFinder.findChildViewById(id, view) as ImageView? == null) break
            id = R.id.iv_language_dropdown
            if (ViewFinder.findChildViewById(id, view) as ImageView? == null) break
            id = R.id.iv_messages_btn
            if (ViewFinder.findChildViewById(id, view) as ImageView? == null) break
            id = R.id.iv_my_organizations_icon
            if (ViewFinder.findChildViewById(id, view) as ImageView? == null) break
            id = R.id.iv_push_groups_dropdown
            if (ViewFinder.findChildViewById(id, view) as ImageView? == null) break
            id = R.id.iv_push_groups_icon
            if (ViewFinder.findChildViewById(id, view) as ImageView? == null) break
            id = R.id.switchList
            if (ViewFinder.findChildViewById(id, view) as NestedScrollView? == null) break
            id = R.id.toolbar
            val toolbar = ViewFinder.findChildViewById(id, view) as MaterialToolbar? ?: break
            id = R.id.tv_announcements_status
            val tvAnnouncementsStatus = ViewFinder.findChildViewById(id, view) as MaterialTextView? ?: break
            id = R.id.tv_announcements_title
            if (ViewFinder.findChildViewById(id, view) as MaterialTextView? == null) break
            id = R.id.tv_messages_status
            val tvMessagesStatus = ViewFinder.findChildViewById(id, view) as MaterialTextView? ?: break
            id = R.id.tv_missing_notifications_message
            if (ViewFinder.findChildViewById(id, view) as MaterialTextView? == null) break
            id = R.id.tv_my_organizations_title
            if (ViewFinder.findChildViewById(id, view) as MaterialTextView? == null) break
            id = R.id.tv_notification_scheduled
            val tvNotificationScheduled = ViewFinder.findChildViewById(id, view) as MaterialTextView? ?: break
            id = R.id.tv_notifications_title
            if (ViewFinder.findChildViewById(id, view) as MaterialTextView? == null) break
            id = R.id.tv_other_notifications
            if (ViewFinder.findChildViewById(id, view) as MaterialTextView? == null) break
            id = R.id.tv_push_groups_count
            val tvPushGroupsCount = ViewFinder.findChildViewById(id, view) as MaterialTextView? ?: break
            id = R.id.tv_push_groups_title
            if (ViewFinder.findChildViewById(id, view) as MaterialTextView? == null) break
            id = R.id.tv_rooms_notification
            val tvRoomsNotification = ViewFinder.findChildViewById(id, view) as MaterialTextView? ?: break
            id = R.id.tv_timezone
            val tvTimezone = ViewFinder.findChildViewById(id, view) as MaterialTextView? ?: break
            id = R.id.tv_timezone_title
            val tvTimezoneTitle = ViewFinder.findChildViewById(id, view) as MaterialTextView? ?: break
            // The root is cast directly. If the layout's root is not a ConstraintLayout, this
            // throws ClassCastException rather than the missing-view error.
            val root = view as ConstraintLayout
            // The binding holds the root plus thirteen child views: five cards, the toolbar and
            // seven text views that the observers and collectors update.
            binding = EventItemBinding(
                root,
                cvAnnouncements, cvMessages, cvMissingNotifications, cvPushNotificationGroups, cvTimezone,
                toolbar, tvAnnouncementsStatus, tvMessagesStatus, tvNotificationScheduled, tvPushGroupsCount,
                tvRoomsNotification, tvTimezone, tvTimezoneTitle)
            return root
        } while (false)
        // getResourceName returns the full resource name of the missing view's id for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated runs every time the fragment's view is created, so the permission request
        // is launched once per view creation.
        PermissionLauncherHelper.launch(this.permissionLauncher)
        val binding = this.binding
        if (binding != null) {
            val cvMissingNotifications = binding.cvMissingNotifications
            // Notification permission is read once here, when the view is created. The card is
            // shown only if notifications are disabled for the app, and is GONE otherwise.
            cvMissingNotifications.visibility =
                if (!AppUtils.areNotificationsEnabled(NotificationManagerCompat.from(requireActivity()))) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The same handler class serves the toolbar and each card. The instances differ only
            // in the integer passed alongside the fragment.
            binding.toolbar.setNavigationOnClickListener(NotificationsClickHandler(this, 0))
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed. A
            // recreated view therefore gets one fresh observer instead of piling up duplicates.
            this.viewModel.notificationGroups.observe(
                viewLifecycleOwner,
                LiveDataObserver(14, MultiActionFunction(24, binding, this)))
            binding.cvAnnouncements.setOnClickListener(NotificationsClickHandler(this, 4))
            binding.cvMessages.setOnClickListener(NotificationsClickHandler(this, 3))
            binding.cvTimezone.setOnClickListener(NotificationsClickHandler(this, 2))
            binding.cvPushNotificationGroups.setOnClickListener(NotificationsClickHandler(this, 1))
            // Both coroutines run in the view's lifecycle scope, so they are cancelled when the
            // view is destroyed. Unlike the two collectors below, they get no started-state gate
            // at launch.
            viewLifecycleOwner.lifecycleScope.launch(
                block = NotificationsFlowCollector(binding, this, null))
            viewLifecycleOwner.lifecycleScope.launch(
                block = NotificationsStatusCollector(binding, this, null))
            // Timezone state and loading are collected only while the view lifecycle is at least
            // STARTED, so updates pause while the screen is stopped.
            AppUtils.collectWithLifecycle(
                this.viewModel.timezoneState,
                viewLifecycleOwner,
                androidx.lifecycle.Lifecycle.State.STARTED,
                TimezoneFlowCollector(binding, this, null),
                6)
            AppUtils.collectWithLifecycle(
                this.viewModel.loading,
                viewLifecycleOwner,
                androidx.lifecycle.Lifecycle.State.STARTED,
                SettingsFlowCollector(binding, this, null),
                6)
            // The selected subscriptions update the binding through the same observer wrapper used
            // for notification groups.
            this.viewModel.notificationSubscriptionsSelected.observe(
                viewLifecycleOwner,
                LiveDataObserver(14, UiActionLambda(27, binding)))
        }
        // This sits outside the binding check, so it runs even when the binding is null. Its
        // collector receives only the fragment, not the binding.
        FlowCollectHelper.collectIn(
            this.viewModel.pushNotificationScheduledDate,
            viewLifecycleOwner,
            ScheduleFlowCollector(this, null))
        // Like the collector above, this organizations observer is registered regardless of the
        // binding and is bound to the view lifecycle.
        this.viewModel.organizations.observe(
            viewLifecycleOwner,
            LiveDataObserver(14, NotificationsDialogCallback(this, 2)))
    }
}
