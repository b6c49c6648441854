/*
 * Routes a click to one of many screen actions, picked by an integer case and applied to a single
 * target object. Each case casts the target to the exact type it expects and then does one of a
 * few things: goes back, dismisses or finishes, refreshes a view model, checks typed input before
 * handing it on, or opens the attachment viewer. The router keeps no state beyond its two fixed
 * fields, so one instance always runs the same action on the same target.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.attachments.GoogleDriveLinkBottomSheetDialog
import com.branelor.attachments.InsertLinkBottomSheetDialog
import com.branelor.auth.login.ui.CountryCodeSelectorFragment
import com.branelor.auth.login.ui.NoRoomsAccessDialog
import com.branelor.auth.login.ui.adapters.LoginPhoneFragment
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.MessagesThreadMembersFragment
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragment
import com.branelor.chat.ui.senderbox.SenderCenterBox
import com.branelor.classwork.ui.ClassworkListFragment
import com.branelor.core.ui.video.VideoPlayerActivity
import com.branelor.core.ui.webview.WebViewFragment
import com.branelor.forms.ui.RoomsFormsFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.media.combined.feed.ui.CombinedFeedFragment
import com.branelor.media.formsv2.details.FormV2DetailsFragment
import com.branelor.media.formsv2.ui.FormsV2ListFragment
import com.branelor.media.home.ui.HomeFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.notification.center.ui.NotificationCenterErrorDialog
import com.branelor.media.settings.ui.MessagesNotificationsFragment
import com.branelor.pbis.behavior.BehaviorFragment
import com.branelor.rooms.streams.ui.announcements.AnnouncementDetailFragment
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.chat.thread.DownloadClickListener
import app.chat.thread.ThreadClickAction
import holders.FileUploadViewHolder
import app.ui.binding.GalleryBinding
import app.home.feed.HomeFeedAdapter
import app.sync.NavPair
import app.sync.NavigationHelper
import app.sync.SearchHolder
import app.text.InputChecks
import chat.attachments.AttachmentClickListener
import app.ui.helpers.AvatarLoader
import app.logging.AppLogger
import app.util.AppUtils

/** Click listener shared by many screens; [caseId] selects what to do with [target]. */
class ClickRouter(
    @JvmField val caseId: Int,
    @JvmField val target: Any,
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        // The case number and the target's type must match: a wrong pairing throws
        // ClassCastException here on the first click, and the clicked view itself is never used.
        when (caseId) {
            0 -> (target as FormV2DetailsFragment).handleBackPress()
            1 -> (target as AttachmentViewerFragment).returnAttachmentsToParent()
            2 -> {
                val sheet = target as GoogleDriveLinkBottomSheetDialog
                // A link is accepted only if AppUtils.isDriveUrl passes; on success the link goes
                // to the sheet before the sheet is dismissed, so the callback runs while the sheet
                // still exists.
                if (AppUtils.isDriveUrl(sheet.binding.editText.text.toString())) {
                    sheet.onLinkInserted(sheet.binding.editText.text.toString())
                    sheet.dismiss()
                } else {
                    // On a rejected link the sheet stays open, the field is marked as an error and
                    // a snackbar is shown, so the user can correct the text in place.
                    sheet.binding.editText.setError(true)
                    AvatarLoader.showSnackbar(
                        sheet.binding.root,
                        R.string.google_drive_link_error,
                        true,
                        12,
                    )
                }
            }
            3 -> {
                val sheet = target as InsertLinkBottomSheetDialog
                // Same flow as case 2, but any http or https URL is accepted, because
                // URLUtil.isNetworkUrl is the check.
                if (android.webkit.URLUtil.isNetworkUrl(sheet.binding.editText.text.toString())) {
                    sheet.onLinkInserted(sheet.binding.editText.text.toString())
                    sheet.dismiss()
                } else {
                    sheet.binding.editText.setError(true)
                    AvatarLoader.showSnackbar(
                        sheet.binding.root,
                        R.string.link_error,
                        true,
                        12,
                    )
                }
            }
            4 -> {
                val holder = target as FileUploadViewHolder
                val viewModel = holder.viewModel
                // The position is read at click time, outside the coroutine, so the removal
                // targets the row that was clicked even if the holder is rebound before the
                // coroutine runs.
                val position = holder.position()
                viewModel.viewModelScope.launch { viewModel.removeFile(position) }
            }
            5 -> {
                val dialog = target as NotificationCenterErrorDialog
                // The dialog is dismissed first; clearing the notifications value then resets the
                // view model's state for observers.
                dialog.dismiss()
                dialog.viewModel.notifications.value = null
            }
            6 -> ((target as NotificationsFragment).notificationsViewModel).refresh()
            7 -> (target as VideoPlayerActivity).finish()
            8 -> NavigationHelper.find(target as MessagesThreadMembersFragment).navigateUp()
            9 -> {
                val dialog = target as RemoveMessageFlagBottomSheetDialog
                val vm = dialog.viewModel
                val message = dialog.message
                // Ignore repeated clicks while a removal is already running
                if (vm.flagState.value != true) {
                    // loading is set before the flow is subscribed, so the UI shows progress from
                    // the moment of the click; onFlagRemoved runs for each value the flow emits.
                    vm.loading.value = true
                    vm.repository.removeFlag(message.flagDetails.messageFlagId)
                        .onEach { vm.onFlagRemoved(message, it) }
                        .launchIn(vm.viewModelScope)
                }
            }
            10 -> NavigationHelper.find(target as ReportMessageFragment).navigateUp()
            11 -> NavigationHelper.find(target as WebViewFragment).navigateUp()
            12 -> {
                // This case navigates to a deep link instead of going back, so it depends on a
                // destination that handles this URI.
                val request = NavPair(
                    android.net.Uri.parse(
                        "school-app://rooms/messages/class?classId=null&uiSource=global_messages",
                    ),
                )
                NavigationHelper.find(target as MessagesNotificationsFragment).navigate(request)
            }
            13 -> NavigationHelper.find(target as MessagesThreadAttachmentsFragment).navigateUp()
            14 -> ((target as BehaviorFragment).userViewModel).refresh()
            15 -> (target as CountryCodeSelectorFragment).dismiss()
            16 -> (target as NoRoomsAccessDialog).dismiss()
            17 -> ((target as FormsV2ListFragment).sharedViewModel).refresh()
            18 -> {
                val fragment = target as LoginPhoneFragment
                // The typed number is prefixed with "+1" and trimmed, but it is kept only if the
                // raw field has text. For example, a field holding only spaces gives null.
                val input = (
                    "+1" + fragment.binding?.phoneInput?.text
                    ).trim().toString().let {
                    if (InputChecks.hasText(
                            fragment.binding?.phoneInput?.text.toString().trim().toString(),
                        )
                    ) {
                        it
                    } else {
                        null
                    }
                }
                val phoneNumberUtil = PhoneNumberUtil.createInstance(fragment.requireContext())
                try {
                    // A null input becomes an empty string, which libphonenumber cannot parse;
                    // that case lands in the catch block and shows the same invalid-number error.
                    val result = input ?: ""
                    val code = Locale.US.country
                    // Parsing and validation both use the US region code, so numbers are checked
                    // against US rules no matter what region the device is set to.
                    val valid = phoneNumberUtil.isValidNumberForRegion(phoneNumberUtil.parse(result, code), code)
                    AppLogger.d("Phone Valid " + code + ", possible: " + valid)
                    if (valid) {
                        (fragment.formViewModel).submit(input)
                    } else {
                        // binding is force-unwrapped here and in the catch block, so this path
                        // assumes the fragment's view is still alive when the click arrives.
                        fragment.binding!!.phoneLayout.run {
                            isHelperTextEnabled = true
                            error = fragment.getString(R.string.invalid_phone_number)
                        }
                    }
                } catch (e: io.michaelrocks.libphonenumber.android.NumberParseException) {
                    AppLogger.e("NumberParseException was thrown: $e")
                    fragment.binding!!.phoneLayout.run {
                        isHelperTextEnabled = true
                        error = fragment.getString(R.string.invalid_phone_number)
                    }
                }
            }
            19 -> {
                val holder = target as SearchHolder
                val editText = holder.input.editText
                val text = editText?.text
                // The callback fires when the results list or the other view is showing, even if
                // the text is blank; otherwise it needs non-blank text.
                if (holder.list.visibility == android.view.View.VISIBLE ||
                    holder.other.visibility == android.view.View.VISIBLE ||
                    text?.isNotBlank() == true
                ) {
                    holder.callback(text.toString())
                    // The field is cleared only after the callback gets the text, and the end icon
                    // is then refreshed to match the now-empty field.
                    text?.clear()
                    holder.input.refreshEndIconDrawableState()
                }
            }
            20 -> {
                val box = target as SenderCenterBox
                // If no listener is attached, the click does nothing. If a listener is attached,
                // it must be a MessagesThreadFragment.
                val listener = box.listener ?: return
                val fragment = listener as MessagesThreadFragment
                val manager = fragment.parentFragmentManager
                val viewModel = fragment.chatViewModel
                // Attachments from loaded messages come first and pending ones follow, so the
                // viewer's order puts sent items before queued ones; a null list adds nothing.
                val list = ArrayList(
                    viewModel.messages.value?.map { viewModel.mappers.toAttachment(it) } ?: emptyList(),
                )
                list.addAll(viewModel.pending.value?.map { viewModel.mappers.toAttachment(it) } ?: emptyList())
                AttachmentClickListener.open(
                    manager,
                    java.util.ArrayList(list),
                    java.util.ArrayList<String>(),
                    "chat_threads",
                    DownloadClickListener(0, fragment, null),
                    null,
                    LinkInsertedCallback(2, fragment),
                    10,
                    10,
                    0,
                )
            }
            21 -> ((target as RoomsFormsFragment).sharedViewModel).refresh()
            22 -> ((target as CombinedFeedFragment).sharedViewModel).refresh()
            23 -> {
                val fragment = target as AnnouncementDetailFragment
                // The listener is told the detail closed with false before the dismiss; with no
                // listener set, the fragment is simply dismissed.
                fragment.dismissListener?.onDetailClosed(false)
                fragment.dismiss()
            }
            24 -> ((target as ClassworkListFragment).assignmentViewModel).refresh()
            25 -> {
                val adapter = target as HomeFeedAdapter
                val viewModel = adapter.viewModel
                // reload is a suspend call, so it is launched in the view model's scope rather
                // than run on the click thread.
                viewModel.viewModelScope.launch { viewModel.reload() }
            }
            26 -> (target as HomeFragment).homeViewModel.refresh()
            27 -> (target as GalleryActivity).finish()
            28 -> (target as GalleryBinding).invoke()
            else -> (target as ThreadClickAction).invoke()
        }
    }
}
