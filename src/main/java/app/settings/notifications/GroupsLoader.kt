/*
 * Runs as a coroutine block. It suspends on fetchMappedGroups and passes that same mutable list to
 * buildGroupedSubscriptions for the dialog's items. The entries whose selected flag is true become
 * the initially checked ones.
 */
package app.settings.notifications

import callbacks.MultiActionCallback
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the groups and opens the selection dialog with the selected ones checked.
 */
class GroupsLoader : suspend (CoroutineScope) -> Unit {
    val fragment: NotificationsSettingsFragment

    constructor(fragment: NotificationsSettingsFragment) {
        this.fragment = fragment
    }

    override suspend operator fun invoke(scope: CoroutineScope) {
        val selectedGroups =
            fragment.viewModel.fetchMappedGroups().toMutableList()
        SelectionBottomSheetDialog
            .showDialog(
                fragment.parentFragmentManager,
                fragment.resources.getString(R.string.groups),
                fragment.viewModel.buildGroupedSubscriptions(selectedGroups).toTypedArray(),
                selectedGroups.filter { it.selected }.toTypedArray()
            )
            .apply {
                // The callback is attached only after showDialog returns, and it targets this
                // dialog.
                itemCallback = MultiActionCallback(4, fragment, this@apply)
            }
    }
}
