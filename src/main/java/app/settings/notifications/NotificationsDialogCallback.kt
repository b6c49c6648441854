/*
 * Reacts to steps of the notification permission flow, with the behaviour picked by mode. Modes 0
 * and 1 show the same permission explanation dialog and differ only in the DialogActionCallback
 * mode they pass on. Mode 2 shows a one-time configure settings dialog unless the
 * "configure_settings_seen" preference is already true. Any other mode treats the value as the
 * grant result; when granted, it refreshes the group count, hides the permission card and opens
 * the groups picker through GroupsLoader.
 */
package app.settings.notifications

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.coroutines.launch
import numbers.NumberHelper
import uikit.InfoDialogs
import app.ui.helpers.UiMappers

class NotificationsDialogCallback : (Any?) -> Unit {
    val fragment: NotificationsSettingsFragment
    val mode: Int

    constructor(fragment: NotificationsSettingsFragment, mode: Int) : super() {
        this.fragment = fragment
        this.mode = mode
    }

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // The String cast only checks the value's type. The value itself is never used,
                // and a non-String value throws.
                value as String
                val fragmentManager = fragment.parentFragmentManager
                val title = fragment.getString(R.string.never_miss_updates_text_title)
                val message = fragment.getString(R.string.receive_important_updates_text)
                val icon = AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.notifications_big_dialog_img)
                val action = fragment.getString(R.string.allow_notifications_text)
                val cancel = fragment.getString(R.string.not_now)
                val onContinueCallback = DialogActionCallback(fragment, 0)
                InfoDialogs.showPermissionDialog(fragmentManager, title, message, icon, action, cancel, onContinueCallback)
            }
            1 -> {
                value as String
                val fragmentManager = fragment.parentFragmentManager
                val title = fragment.getString(R.string.never_miss_updates_text_title)
                val message = fragment.getString(R.string.receive_important_updates_text)
                val icon = AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.notifications_big_dialog_img)
                val action = fragment.getString(R.string.allow_notifications_text)
                val cancel = fragment.getString(R.string.not_now)
                val onContinueCallback = DialogActionCallback(fragment, 1)
                InfoDialogs.showPermissionDialog(fragmentManager, title, message, icon, action, cancel, onContinueCallback)
            }
            2 -> {
                (value as Boolean)
                val settingsStore = fragment.viewModel.settingsStore
                // A missing preference counts as not seen, so the dialog keeps appearing until
                // that key reads true.
                val seen = settingsStore.preferences.getBoolean("configure_settings_seen", false)
                if (!seen) {
                    val fragmentManager = fragment.parentFragmentManager
                    val title = fragment.getString(R.string.configure_settings)
                    val message = fragment.getString(R.string.customize_settings_message)
                    InfoDialogs.show(fragmentManager, title, message, null, null, null, DialogActionCallback(fragment, 2), 241)
                }
            }
            else -> {
                val granted = (value as Boolean)
                if (granted) {
                    val selectableGroups = fragment.viewModel.selectableGroups.value as List<*>?
                    val count = NumberHelper.orZero(selectableGroups?.size)
                    (fragment.binding?.groupCountText as MaterialTextView?)?.text =
                        fragment.resources.getQuantityString(R.plurals.group_count, count, count)
                    (fragment.binding?.permissionCard as MaterialCardView?)?.visibility = View.GONE
                    // GroupsLoader is launched even if the binding is null, but only on a true
                    // grant. A false value does nothing at all.
                    fragment.lifecycleScope.launch(block = GroupsLoader(fragment))
                }
            }
        }
    }
}
