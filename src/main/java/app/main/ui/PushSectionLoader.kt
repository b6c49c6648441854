/*
 * Handles an unhandled session event by building and showing the notification-section picker. It
 * reads the first emitted section list from the repository and turns it into NotificationSection
 * objects through the view model. If no section is selected, it preselects a default. It then
 * shows the bottom sheet with the currently selected sections checked and attaches a callback that
 * shares the changed flag.
 */
package app.main.ui

import com.branelor.app.main.activity.MainActivity
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import com.branelor.bereaind.R
import app.data.toFlow
import app.extensions.orFalse
import app.flows.MappedFlow
import app.logging.AppLogger
import app.notifications.NotificationSection
import app.ui.helpers.SessionWrapper
import app.ui.selection.OptionCountListener
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

class PushSectionLoader(
    private val activity: MainActivity
) {

    suspend fun invoke(value: SessionWrapper<*>) {
        // The content is logged even when the event was already handled and nothing else happens.
        AppLogger.d(
            "ENTER SECTION BOTTOM with Event: ${value.content}"
        )
        value.getContentIfNotHandled()?.let {
            val viewModel = activity.mainViewModel
            // first() suspends until the repository flow emits once, and only that snapshot is
            // used.
            val sectionList = MappedFlow(
                viewModel.notificationsRepository.observeSections().toFlow(),
                viewModel,
                16
            ).first() as List<*>
            val sections: Array<NotificationSection> = activity.mainViewModel
                .loadNotificationSections(sectionList).toTypedArray()
            // The changed flag records that the list was altered before the user saw it. It is
            // handed to the dialog callback.
            val changed = Ref.BooleanRef()
            val selectedPush = sections.firstOrNull { section ->
                section.isSelected
            }
            // Preselect the default section when nothing is selected yet
            if (selectedPush == null) {
                // Only the first default counts, and a null isDefault counts as false. For
                // example, given A unselected with null isDefault and B with isDefault true, B
                // becomes selected and changed becomes true.
                val defaultSection = sections.firstOrNull { section ->
                    section.isDefault.orFalse()
                }
                if (defaultSection != null) {
                    changed.element = true
                    defaultSection.isSelected = true
                }
            }

            SelectionBottomSheetDialog.showDialog(
                activity.supportFragmentManager,
                activity.resources.getString(R.string.push_notifications_get),
                sections,
                sections.filter {
                    it.isSelected
                }.toTypedArray(),
            ).also { dialog ->
                dialog.itemCallback = OptionCountListener(
                    activity,
                    changed,
                    dialog,
                    1
                )
            }
        }
    }
}
