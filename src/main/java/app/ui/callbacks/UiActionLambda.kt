/*
 * Turns one integer action code plus one target object into a single callback that UI code can
 * pass wherever a one-argument function is expected. Each call to invoke picks one branch by the
 * action code. That branch casts both the argument and the target to the types it expects, then
 * updates views, forwards to a view model, adapter or listener, or returns a comparison. The two
 * constructor fields are the only state, so each code must be paired with a matching target type
 * when the object is built. In the visibility writes, 0 shows a view and 8 removes it from layout.
 */
package app.ui.callbacks

import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import options.RadioOption
import app.attachments.AttachmentAdapter
import bindings.EmailFormBinding
import formbindings.FormItemSingleChoiceBinding
import app.ui.forms.FormQuestionBinding
import chat.ChatRepository
import assignments.list.AssignmentViewHolder
import classwork.ClassworkViewModel
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.auth.login.ui.CountryCodeSelectorFragment
import com.branelor.auth.login.ui.adapters.CountryCode
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.senderbox.SenderCenterBox
import com.branelor.core.ui.customviews.OtpView
import com.branelor.core.ui.customviews.PermissionEmbedded
import com.branelor.core.ui.customviews.TimeAgo
import com.branelor.forms.ui.RoomsCompleteFormsFragment
import com.branelor.forms.ui.RoomsPendingFormsFragment
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.media.settings.ui.SMSNotificationFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import common.ViewUtils
import constraints.ConstraintBuilder
import dining.DiningDateAdapter
import diningmodels.DiningMenuUI
import editor.TextOverlay
import label.ErrorBinding
import app.home.feed.HomeFeedAdapter
import java.util.Locale
import kotlinx.coroutines.launch
import app.chat.messages.MembersAdapter
import com.branelor.chat.ui.models.RecipientUI
import holders.MultipleSelectionViewHolder
import app.chat.attachments.ImageViewHolder
import app.news.ActionNewsFragmentToNewsDetails as NewsDetailsDirection
import news.NewsListAdapter
import notifications.RecipientsBinding
import refresh.StreamSection
import refresh.StreamType
import schools.School
import schools.SchoolOption
import com.branelor.core.ui.models.IdName as SelectableItem
import session.UserSession
import wrappers.SessionWrapper
import databinding.FragmentSmsBinding
import rooms.streams.ui.StreamHolder
import app.stream.adapter.ExpandableTextItemViewHolder
import app.stream.adapter.ExpandableTextListViewHolder
import threadactions.SendMessageAction
import web.WebDownloadListener

/**
 * Single callback class that picks its behaviour by [action] and applies it to [target].
 */
class UiActionLambda(val action: Int, val target: Any?) : (Any?) -> Any? {

    /**
     * Every branch uses unchecked casts, so a mismatched argument or target throws
     * ClassCastException instead of being ignored. Action 17 returns a Boolean and every other
     * branch returns Unit. The else branch also catches unknown codes, so an unknown code with a
     * non-Boolean argument throws.
     */
    override fun invoke(arg: Any?): Any? {
        val receiver = target
        return when (action) {
            0 -> {
                val str2 = arg as String
                val emailFormBinding = receiver as EmailFormBinding
                (emailFormBinding.submitButton as MaterialButton).isEnabled = str2.length == 6
                // The submit button is enabled only at exactly six characters. Dropping back to
                // five, for example from "123456" to "12345" after a wrong code, clears a shown
                // error. It also re-enables input, restores each field's default background and
                // resets the icon tint to the primary colour. Other lengths leave the error state
                // as it is.
                if (str2.length == 5) {
                    val otpView = emailFormBinding.otpView as OtpView
                    if (otpView.isErrorShown) {
                        otpView.isErrorShown = false
                        otpView.setInputEnabled(true)
                        val it = otpView.editTexts.iterator()
                        while (it.hasNext()) {
                            val editText = it.next() as EditText
                            editText.background = ContextCompat.getDrawable(editText.context, R.drawable.edit_text_background)
                        }
                        (emailFormBinding.iconView as ImageView).imageTintList = ColorStateList.valueOf(ContextCompat.getColor((emailFormBinding.container as ConstraintLayout).context, R.color.colorPrimary))
                    }
                }
                Unit
            }
            1 -> {
                val attachmentUI = arg as AttachmentUI
                val attachmentAdapter = receiver as AttachmentAdapter
                // A tap on an attachment is forwarded only while the adapter's stableIds flag is
                // true; otherwise the tap is ignored.
                if (attachmentAdapter.stableIds) {
                    attachmentAdapter.clickListener.invoke(attachmentUI)
                }
                Unit
            }
            2 -> {
                val hashMap = arg as HashMap<*, *>
                (receiver as ChatRepository).applyUpdate(hashMap)
                Unit
            }
            3 -> {
                val answerOption = arg as RadioOption
                val viewHolder = receiver as MultipleSelectionViewHolder
                // If the error label is currently visible, the first tap on any option hides it
                // and clears the highlight background. The tap then toggles the option, so tapping
                // the same option twice ends with it unselected.
                if ((viewHolder.binding.labelBinding as ErrorBinding).errorView.visibility == 0) {
                    val multipleSelectionBinding = viewHolder.binding
                    (multipleSelectionBinding.labelBinding as ErrorBinding).errorView.visibility = 8
                    (multipleSelectionBinding.contentView as ConstraintLayout).background = null
                }
                answerOption.selected = !answerOption.selected
                Unit
            }
            4 -> {
                val selectedSchools = arg as List<*>
                val athleticsViewModel = (receiver as AthleticsFragment).viewModel
                val list = athleticsViewModel.schools.value as List<*>?
                var filtered: List<*>? = null
                // Keeps the schools whose id matches any selected item, in the view model's order
                // rather than the selection's order. The break stops one school being added twice
                // when the selection repeats an id. Example: schools [1,2,3] and selection [3,1]
                // give [1,3]. An empty selection, or a null school list, publishes an empty list.
                if (list != null) {
                    val arrayList = ArrayList<Any?>()
                    for (item in list) {
                        val school = item as School
                        for (selectedItem in selectedSchools) {
                            if (school.id == (selectedItem as SelectableItem).id) {
                                arrayList.add(school)
                                break
                            }
                        }
                    }
                    filtered = arrayList
                }
                athleticsViewModel.filteredSchools.value = (filtered ?: emptyList<School>()) as List<School>
                Unit
            }
            5 -> {
                val str3 = arg as String
                val coordinatorLayout = (receiver as FormItemSingleChoiceBinding).root as CoordinatorLayout
                // Shows the text as a snackbar anchored on the binding's root coordinator layout.
                ViewUtils.showSnackbar(coordinatorLayout, str3, true)
                Unit
            }
            6 -> {
                val invitees = arg as List<*>
                (receiver as MembersAdapter).submitList(invitees.map { it as RecipientUI })
                Unit
            }
            7 -> {
                val constraintBuilder = arg as ConstraintBuilder
                val imageViewHolder = receiver as ImageViewHolder
                val container = imageViewHolder.binding.container as ConstraintLayout
                // The current constraints are copied from the container first, then edited, then
                // written back by applyTo. The avatar, image and time views are each cleared and
                // reconnected with the same connect call.
                constraintBuilder.cloneFrom(container)
                val id = (imageViewHolder.binding.avatarView as ImageView).id
                constraintBuilder.clearConstraints(id)
                constraintBuilder.connect((imageViewHolder.binding.avatarView as ImageView).id, 7, 0, 7)
                val imageView = imageViewHolder.binding.imageView as ImageView
                constraintBuilder.clearConstraints(imageView.id)
                constraintBuilder.connect(imageView.id, 7, 0, 7)
                val timeAgo = imageViewHolder.binding.timeAgo as TimeAgo
                constraintBuilder.clearConstraints(timeAgo.id)
                constraintBuilder.connect(timeAgo.id, 7, 0, 7)
                val container2 = imageViewHolder.binding.container as ConstraintLayout
                constraintBuilder.applyTo(container2)
                Unit
            }
            8 -> {
                // A null country code does nothing. Any non-null pick closes the selector.
                if ((arg as CountryCode?) != null) {
                    val countryCodeSelectorFragment = receiver as CountryCodeSelectorFragment
                    countryCodeSelectorFragment.dismiss()
                }
                Unit
            }
            9 -> {
                val message = arg as String
                val listener = (receiver as SenderCenterBox).listener
                // Sending needs a listener; with none set, the text is dropped. A set listener
                // must be a MessagesThreadFragment or the cast throws.
                if (listener != null) {
                    val fragment = listener as MessagesThreadFragment
                    fragment.viewModel.onAction(SendMessageAction(message))
                }
                Unit
            }
            10 -> {
                val query = arg as String
                val value = (receiver as RoomsCompleteFormsFragment).viewModel
                // An empty query becomes null, so "" and null count as the same search. Example:
                // typing "a" and then deleting it sets the query back to null and invalidates
                // once. A later "" finds null already stored and does nothing.
                var str: String? = null
                if (query.length > 0) {
                    str = query
                }
                val lowerCase = "COMPLETED".lowercase(Locale.ROOT)
                val searchState = value.formsSource
                // Query and status are written, and the paging source's invalidate() is called, only when
                // the query changes. Repeating the same text does nothing.
                if (searchState.query != str) {
                    searchState.query = str
                    searchState.status = lowerCase
                    val pagingSource = searchState.currentSource
                    if (pagingSource != null) {
                        pagingSource.invalidate()
                    }
                }
                Unit
            }
            11 -> {
                // Mirrors the completed-forms branch, but the stored status is "pending". The
                // change check and the invalidate call work the same way.
                val query2 = arg as String
                val value2 = (receiver as RoomsPendingFormsFragment).viewModel
                var str: String? = null
                if (query2.length > 0) {
                    str = query2
                }
                val lowerCase2 = "PENDING".lowercase(Locale.ROOT)
                val searchState2 = value2.formsSource
                if (searchState2.query != str) {
                    searchState2.query = str
                    searchState2.status = lowerCase2
                    val pagingSource2 = searchState2.currentSource
                    if (pagingSource2 != null) {
                        pagingSource2.invalidate()
                    }
                }
                Unit
            }
            12 -> {
                val streamType = arg as StreamType?
                if (streamType != null) {
                    val streamHolder = receiver as StreamHolder
                    val classroomId = ((streamHolder.repository.currentSession.value as SessionWrapper).session as UserSession).id
                    // An event refreshes the stream only if its classroomId equals the id of the
                    // current user session and its section is STREAM. Events for other classrooms
                    // or for CLASSWORK are dropped. A null event does nothing.
                    if (streamType.classroomId == classroomId && streamType.section == StreamSection.STREAM) {
                        streamHolder.refreshEvents.setValue(streamType)
                    }
                }
                Unit
            }
            13 -> {
                val newsUI = arg as NewsUI
                val navigator = (receiver as NewsListAdapter).navigator
                // Navigates to the details screen with the tapped item as the argument.
                navigator.navigate(NewsDetailsDirection(newsUI))
                Unit
            }
            14 -> {
                // The "see more" link appears only when the count is above 4. Example: 5 shows it,
                // and 4 or less removes it.
                if ((arg as Int) > 4) {
                    ((receiver as ExpandableTextItemViewHolder).binding.seeMoreText as TextView).visibility = 0
                } else {
                    ((receiver as ExpandableTextItemViewHolder).binding.seeMoreText as TextView).visibility = 8
                }
                Unit
            }
            15 -> {
                // Same rule as the item holder: shown above 4, removed at 4 or less.
                if ((arg as Int) > 4) {
                    (receiver as ExpandableTextListViewHolder).binding.seeMoreText.visibility = 0
                } else {
                    (receiver as ExpandableTextListViewHolder).binding.seeMoreText.visibility = 8
                }
                Unit
            }
            16 -> {
                // The threshold here is 5, so a count of 5 still hides the link and 6 shows it.
                if ((arg as Int) > 5) {
                    ((receiver as FormItemSingleChoiceBinding).seeMoreText as TextView).visibility = 0
                } else {
                    ((receiver as FormItemSingleChoiceBinding).seeMoreText as TextView).visibility = 8
                }
                Unit
            }
            17 -> {
                val it2 = arg as SchoolOption
                // Works as a predicate: true when the argument's id equals the target option's id.
                it2.id == (receiver as SchoolOption).id
            }
            18 -> {
                // The threshold for assignments is 2, so a count of 3 or more shows the link.
                if ((arg as Int) > 2) {
                    (receiver as AssignmentViewHolder).binding.seeMoreText.visibility = 0
                } else {
                    (receiver as AssignmentViewHolder).binding.seeMoreText.visibility = 8
                }
                Unit
            }
            19 -> {
                val streamType2 = arg as StreamType?
                if (streamType2 != null) {
                    val classworkViewModel = receiver as ClassworkViewModel
                    val classroomId = ((classworkViewModel.repository.currentSession.value as SessionWrapper).session as UserSession).id
                    // Same filter as the stream refresh, but it matches the CLASSWORK section and
                    // posts to the classwork view model.
                    if (streamType2.classroomId == classroomId && streamType2.section == StreamSection.CLASSWORK) {
                        classworkViewModel.refreshEvents.setValue(streamType2)
                    }
                }
                Unit
            }
            20 -> {
                val longValue = arg as Long
                val homeFeedAdapter = receiver as HomeFeedAdapter
                val homeFeedViewModel = homeFeedAdapter.viewModel
                // onItemSelected runs in the view model's scope. This callback returns at once,
                // without waiting for it to finish.
                homeFeedViewModel.viewModelScope.launch {
                    homeFeedViewModel.onItemSelected(longValue)
                }
                Unit
            }
            21 -> {
                val intValue = arg as Int
                val permissionEmbedded = (receiver as RecipientsBinding).permissionView as PermissionEmbedded
                // Counts above 1 show the settings button with the notifications_text subtitle. A
                // count of 0 or 1 hides the button and uses receive_important_updates_text.
                // Example: 2 shows the button, and 1 hides it.
                permissionEmbedded.setSettingsButtonVisibility(intValue > 1)
                val subtitle = if (intValue > 1) R.string.notifications_text else R.string.receive_important_updates_text
                permissionEmbedded.setSubtitle(subtitle)
                Unit
            }
            22 -> {
                val textOverlay = arg as TextOverlay?
                if (textOverlay != null) {
                    val binding = receiver as FormItemSingleChoiceBinding
                    (binding.inputField as TextInputEditText).setText(SpannableStringBuilder(textOverlay.text))
                }
                Unit
            }
            23 -> {
                val longValue2 = arg as Long
                val diningViewModel = (receiver as DiningFragment).diningViewModel
                // The date selection runs in the view model's scope and is not awaited here.
                diningViewModel.viewModelScope.launch {
                    diningViewModel.selectDate(longValue2)
                }
                Unit
            }
            24 -> {
                val menu = arg as DiningMenuUI
                val diningDateAdapter = receiver as DiningDateAdapter
                val viewModel = diningDateAdapter.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.selectMenu(menu)
                }
                // Every item is rebound right after the launch, without waiting for selectMenu to
                // finish inside the coroutine.
                diningDateAdapter.notifyItemRangeChanged(0, diningDateAdapter.itemCount)
                Unit
            }
            25 -> {
                val selected = arg as List<*>
                @Suppress("UNCHECKED_CAST")
                val selectionBottomSheetDialog = receiver as SelectionBottomSheetDialog
                // A non-empty selection sends its first item to primaryListener. An empty one
                // calls itemListener instead. Example: [A, B] calls primaryListener(A), then
                // secondaryListener([A, B]), then itemCallback(initial, [A, B]).
                if (!selected.isEmpty()) {
                    selectionBottomSheetDialog.primaryListener?.invoke(selected.first() as SelectableItem)
                } else {
                    val onClearSelection = selectionBottomSheetDialog.itemListener
                    if (onClearSelection != null) {
                        onClearSelection.invoke()
                    }
                }
                // Builds a typed copy of the whole selection. Any element that is not a
                // SelectableItem throws here, after the first listener has already run.
                val arrayList2 = ArrayList<SelectableItem>(selected.size)
                for (item in selected) {
                    arrayList2.add(item as SelectableItem)
                }
                selectionBottomSheetDialog.secondaryListener?.invoke(arrayList2)
                val onSelectionChanged = selectionBottomSheetDialog.itemCallback
                val initSelectedItems = selectionBottomSheetDialog.initSelectedItems
                // itemCallback gets a fresh copy of the initial selection, not the dialog's own
                // collection, together with the new selection.
                val initialList = ArrayList<SelectableItem>(initSelectedItems.size)
                for (item in initSelectedItems) {
                    initialList.add(item)
                }
                onSelectionChanged.invoke(initialList, arrayList2)
                // All callbacks run before the sheet is closed. With waitForSave set, the sheet
                // stays open and dismiss() is not called here.
                if (selectionBottomSheetDialog.selectionViewModel.isSavingActive) {
                    // Keep the sheet open and show the saving state on the done button.
                    val doneBinding = selectionBottomSheetDialog.footerBinding!!
                    val materialButton = doneBinding.acceptButton
                    materialButton.isClickable = false
                    materialButton.isEnabled = false
                    materialButton.text = selectionBottomSheetDialog.requireContext().getString(R.string.saving)
                } else {
                    selectionBottomSheetDialog.dismiss()
                }
                Unit
            }
            26 -> {
                val webView = arg as WebView
                // Enables JavaScript and DOM storage and allows zoom gestures while hiding the
                // on-screen zoom buttons. The vertical scrollbar is turned off. Downloads go to a
                // WebDownloadListener built with code 2 and the target cast to a two-argument
                // function. onResume and resumeTimers then restart the page. resumeTimers acts on
                // timers for all WebViews in the process, not only this one.
                webView.settings.javaScriptEnabled = true
                webView.settings.builtInZoomControls = true
                webView.settings.displayZoomControls = false
                webView.settings.domStorageEnabled = true
                webView.isVerticalScrollBarEnabled = false
                webView.setDownloadListener(WebDownloadListener(2, receiver as Function2<*, *, *>))
                webView.onResume()
                webView.resumeTimers()
                Unit
            }
            27 -> {
                // true shows the push-notification groups card, and false removes it from layout.
                if (arg as Boolean) {
                    ((receiver as F9.EventItemBinding).pushNotificationGroupsCard as MaterialCardView).visibility = 0
                } else {
                    ((receiver as F9.EventItemBinding).pushNotificationGroupsCard as MaterialCardView).visibility = 8
                }
                Unit
            }
            28 -> {
                val bool = arg as Boolean?
                if (bool != null) {
                    val booleanValue = bool
                    val fragmentSmsBinding = receiver as FragmentSmsBinding
                    val coordinatorLayout2 = fragmentSmsBinding.root
                    ViewUtils.hideKeyboard(coordinatorLayout2)
                    val clVerify = fragmentSmsBinding.clVerify
                    clVerify.visibility = if (!booleanValue) 0 else 8
                    val waitProgress = fragmentSmsBinding.progressIndicatorContainer
                    waitProgress.visibility = if (booleanValue) 0 else 8
                    val otpView2 = fragmentSmsBinding.otpView
                    if (otpView2.length() > 0) {
                        otpView2.setInputEnabled(false)
                    }
                }
                Unit
            }
            else -> {
                // Handles action 29 and any other unmatched value. Only true runs onSuccess and
                // then dismiss(). False does nothing.
                if (arg as Boolean) {
                    val smsNotificationFragment = receiver as SMSNotificationFragment
                    smsNotificationFragment.onSuccess.invoke()
                    smsNotificationFragment.dismiss()
                }
                Unit
            }
        }
    }
}
