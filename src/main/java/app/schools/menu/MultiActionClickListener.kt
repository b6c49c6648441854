/*
 * Routes clicks from several screens through one listener: kind picks a branch, and that branch
 * casts target and payload to the types it expects and acts on them. Most branches pass the
 * payload, or a value taken from it, to a function given as target. Others change view-model
 * selections, navigate, show a confirmation dialog or start a coroutine. The casts are unchecked,
 * so pairing a kind with the wrong target or payload only fails with ClassCastException when the
 * view is clicked.
 */
package app.schools.menu

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.util.AppUtils
import attachmentsitems.AttachmentsItem
import app.ui.callbacks.ActionClickListener
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.classwork.ui.ClassworkListFragment
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.settings.ui.AnnouncementsNotificationsFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import app.chat.thread.DownloadClickListener
import diningmodels.Media
import diningmodels.WebViewLink
import documentactions.OpenFolderAction
import app.ui.forms.FormQuestionBinding
import kotlinx.coroutines.launch
import listadapters.AdapterCallback
import loadstate.LoadStateEntry
import loadstate.LoadStateGroup
import app.sync.NavigationHelper
import app.settings.notifications.TimezoneItemHolder
import popups.PopupController
import schoolmodels.School
import selectiondialog.Store
import submission.AttachmentsHandler
import timezones.TimezoneItem

/**
 * Shared click listener; [kind] selects which action runs with [target] and [payload].
 */
@Suppress("UNCHECKED_CAST")
class MultiActionClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val viewModel = (target as SchoolViewHolder).viewModel
                val school = payload as School
                val selectedSchools = viewModel.selectedSchools

                // Toggles membership by id, not object equality, so another School instance with
                // the same id counts as selected; removeIf drops every entry with that id.
                if (selectedSchools.any { it.id == school.id }.not()) {
                    selectedSchools.add(school)
                } else {
                    selectedSchools.removeIf { it.id == school.id }
                }
            }

            1 -> {
                val fragment = target as ClassworkListFragment

                // The list state controller is reset before the callback is attached; a null
                // controller skips the reset.
                fragment.viewModel.listState.controller?.reset()
                val adapter = fragment.adapter
                val binding = payload as FormQuestionBinding
                adapter.addListener(AdapterCallback(6, binding))
            }

            2 -> {
                // Groups here and entries in kind 3 both report only their id to the same shape of
                // callback, so the receiver cannot tell which was clicked.
                val id = (payload as LoadStateGroup).id
                (target as (Long?) -> Unit).invoke(id)
            }

            3 -> {
                val id = (payload as LoadStateEntry).id
                (target as (Long?) -> Unit).invoke(id)
            }

            4 -> {
                (target as (LoadStateEntry) -> Unit).invoke(payload as LoadStateEntry)
            }

            5 -> {
                val navController = NavigationHelper.findNavController(target as DiningFragment)
                val webViewLink = payload as WebViewLink

                // An empty link url is replaced by a fixed fallback page; the title is passed
                // unchanged, with no navigation options or extras.
                navController.navigate(
                    R.id.webview_fragment_nav_graph,
                    bundleOf(
                        "url" to webViewLink.url.ifEmpty { "https://www.usda.gov/non-discrimination-statement" },
                        "title" to webViewLink.title
                    ),
                    null, null
                )
            }

            6 -> {
                (target as (Media) -> Unit).invoke(payload as Media)
            }

            7 -> {
                (target as (Store) -> Unit).invoke(payload as Store)
            }

            8 -> {
                (target as (Store) -> Unit).invoke(payload as Store)
            }

            9 -> {
                val context = view.context
                val attachment = payload as AttachmentUI
                val handler = target as AttachmentsHandler
                // Nothing is removed in this branch; the handler and attachment go into a
                // DownloadClickListener handed to the confirmation dialog.
                AppUtils.showConfirmDialog(
                    context,
                    R.string.alert,
                    R.string.confirm_delete_attachment,
                    DownloadClickListener(
                        9,
                        handler,
                        attachment
                    )
                )
            }

            10 -> {
                // Urls are collected in attachment order and the callback gets index 0, the
                // position of the first url.
                val urls = (payload as AttachmentsItem).attachments.map { it.url }.toTypedArray()
                (target as (Array<*>, Int) -> Unit)
                    .invoke(urls, 0)
            }

            11 -> {
                val viewModel = (target as AnnouncementsNotificationsFragment).announcementsViewModel
                // The switch state is read at click time, and the suspend update runs in the view
                // model's scope rather than on the caller.
                val checked = ((payload as com.branelor.media.settings.ui.AnnouncementsNotificationsBinding).switchView as SwitchMaterial).isChecked
                viewModel.viewModelScope.launch {
                    viewModel.updateAnnouncementNotifications(checked)
                }
            }

            12 -> {
                val viewModel = (target as TimezoneItemHolder).viewModel
                val timezoneItem = payload as TimezoneItem
                // Single selection: an unselected timezone replaces whatever was selected, and a
                // selected one is removed, so a second click clears it. A null value changes
                // nothing. The same list is then written back to mutableSelectedTimezones.
                val selectedTimezones = viewModel.selectedTimezones.value

                if (selectedTimezones != null) {
                    if (!selectedTimezones.contains(timezoneItem)) {
                        selectedTimezones.clear()
                        selectedTimezones.add(timezoneItem)
                    } else if (selectedTimezones.contains(timezoneItem)) {
                        selectedTimezones.remove(timezoneItem)
                    }

                    viewModel.mutableSelectedTimezones.value = selectedTimezones
                }
            }

            13 -> {
                val popup = target as PopupController
                (payload as ActionClickListener).onClick(view)
                popup.close(1)
            }

            else -> {
                // Any kind not matched above, including negative or larger values, lands here and
                // opens the folder through an OpenFolderAction.
                val folder = payload as DocumentFolder
                val action = OpenFolderAction(folder)
                (target as (OpenFolderAction) -> Unit).invoke(action)
            }
        }
    }
}
