/*
 * Routes clicks from many list rows, dialogs and form widgets through one View.OnClickListener:
 * the integer kind picks a branch, and target and payload are cast to the types that branch
 * expects. Every branch casts without checking, so a caller must pair each kind with exactly those
 * types or the click throws ClassCastException. A branch does one of four things: it forwards the
 * payload to a callback held by target, shows a Material date or time picker on an activity's
 * fragment manager, launches work in a view model's scope, or changes views in a binding with
 * animated transitions. Several attachment branches show option buttons and timestamps, then post
 * tasks that run three seconds later. Any kind not matched earlier is handled as school selection.
 */
package app.ui.callbacks

import Ll.s_2
import android.app.Dialog
import android.support.v4.media.session.b_2
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.attachments.AttachmentClickHandler
import app.chat.attachments.AttachmentAdapter
import app.chat.attachments.AttachmentItemViewHolder
import app.chat.attachments.AttachmentOptionsViewHolder
import app.chat.attachments.AttachmentPosition
import app.chat.attachments.HideOptionsRunnable
import app.chat.attachments.HideOptionsTask
import app.chat.attachments.HideSentOptionsTask
import app.chat.attachments.ImageViewHolder
import app.chat.messages.MessageOptionsViewHolder
import app.chat.messages.MessageRevealAction
import app.chat.messages.MessageSelectionHandler
import app.chat.messages.MessageViewHolder
import app.chat.messages.MessagesAdapter
import app.chat.messages.RoleLabelViewHolder
import app.chat.thread.ActionMessageThreadToThreadInfo
import app.chat.thread.DismissAction
import app.chat.thread.ReportMessageAction
import app.chat.thread.ThreadCallback
import app.schools.menu.SchoolSelectionAction
import app.schools.menu.SchoolsMenuAdapter
import app.stream.adapter.ExpandableTextItemViewHolder
import app.stream.adapter.ExpandableTextListViewHolder
import chat.attachments.AttachmentClickListener
import app.databinding.FragmentReportMessageBinding as LayoutBinding
import chatdata.ReportMessageCall
import A6.MessageType
import choicemodels.ChoiceOption
import W7.ChoiceOptionAdapter
import com.branelor.attachments.expandable.list.ExpandableAttachmentList
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.auth.login.ui.adapters.CountryCode
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.core.ui.customviews.ExpandableTextView
import com.branelor.core.ui.customviews.RequiredFieldTextInputEditText
import com.branelor.core.ui.customviews.TimeAgo
import com.branelor.forms.ui.models.FormItemUI
import com.branelor.media.formsv2.details.ESignatureEmailValidationFragment
import com.branelor.media.formsv2.details.models.FormV2UI
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import login.countrycode.CountryCodeSelector
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import models.ESignatureQuestion
import bindings.EmailFormBinding
import formbindings.FormItemSingleChoiceBinding
import app.ui.selection.OptionCountListener
import formui.PickerHost
import forms.ui.ActionRoomsFormsFragmentToRoomsFormDetailsFragment
import forms.ui.FormsAdapter
import formsv2.FormV2Holder
import formsv2.FormV2SelectedEvent
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import holders.DateChoiceViewHolder as ChatItemViewHolder
import holders.ESignatureViewHolder as ChatThreadViewHolder
import holders.DateTimeViewHolder
import holders.TimeQuestionViewHolder
import app.schools.menu.ReportMessageItem
import schools.School
import posts.AttachmentsListEntry
import posts.AttachmentsListItem

/**
 * Click listener shared by several screens: [kind] selects the handler,
 * [target] and [payload] are the objects that handler works on.
 */
class DispatchingClickListener(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {

    /**
     * The view argument is never read; everything a branch works on comes from target and payload,
     * which are fixed when the listener is built.
     */
    override fun onClick(view: View?) {
        // The else branch takes every kind outside 0 to 28, so an unknown kind is treated as
        // school selection and fails on the cast unless target is a SchoolsMenuAdapter.
        when (kind) {

            0 -> {
                val emailOTPValidationBinding = target as EmailFormBinding
                val fragment = payload as ESignatureEmailValidationFragment

                // This is a two-step flow on one button. While the first container is visible, a
                // click moves to the next step. When the next step is visible, the same click ends
                // the flow. If neither container is visible, nothing happens.
                if (emailOTPValidationBinding.container.visibility == View.VISIBLE) {
                    with(emailOTPValidationBinding) {
                        nextStepContainer.visibility = View.VISIBLE
                        container.visibility = View.GONE
                        // The label is read from the fragment's resources, so the fragment must
                        // still be attached when the click arrives.
                        actionButton.text =
                            fragment.resources.getString(R.string.send_code)
                    }
                } else if (emailOTPValidationBinding.nextStepContainer.visibility == View.VISIBLE) {
                    // Ends validation through the fragment with false as the result. The views of
                    // both steps are left as they are.
                    fragment.returnValidationResult("", false)
                }
            }

            // Plain forwarding: the attachment in payload goes to the handler unchanged.
            1 -> {
                val attachmentClickHandler = target as AttachmentClickHandler
                val eSignatureQuestion = payload as AttachmentUI
                attachmentClickHandler.onAttachmentClick(eSignatureQuestion)
            }

            2 -> {
                val materialDatePicker = target as MaterialDatePicker<Long>
                val itemViewHolder = payload as ChatItemViewHolder

                // The activity comes from the row's context. That context must be a Hilt
                // FragmentContextWrapper whose baseContext is a FragmentActivity, or one of the
                // two casts throws before the picker can reach a fragment manager.
                val contextWrapper = itemViewHolder.binding.root.context as FragmentContextWrapper
                // The picker is shown with a null tag, so it cannot be found later by tag.
                materialDatePicker.show(
                    (contextWrapper.baseContext as FragmentActivity).supportFragmentManager,
                    null
                )
            }

            3 -> {
                val materialDatePicker = target as MaterialDatePicker<Long>
                val itemViewHolder = payload as DateTimeViewHolder

                // Same activity lookup as kind 2, but the row is a DateTimeViewHolder.
                val contextWrapper = itemViewHolder.binding.root.context as FragmentContextWrapper
                materialDatePicker.show(
                    (contextWrapper.baseContext as FragmentActivity).supportFragmentManager,
                    null
                )
            }

            4 -> {
                val materialTimeDatePicker = target as MaterialTimePicker
                val itemViewHolder = payload as DateTimeViewHolder

                // Kind 4 uses the same DateTimeViewHolder row as kind 3 but shows the time picker
                // instead of the date picker.
                val contextWrapper = itemViewHolder.binding.root.context as FragmentContextWrapper
                materialTimeDatePicker.show(
                    (contextWrapper.baseContext as FragmentActivity).supportFragmentManager,
                    null
                )
            }

            5 ->{
                val chatThreadViewHolder = target as ChatThreadViewHolder
                val chatThreadViewModel = chatThreadViewHolder.viewModel
                val eSignatureQuestion = payload as ESignatureQuestion

                // UpdateSelectionAction runs in the view model's scope, so it is cancelled along
                // with the view model. It receives the question id and the row's
                // bindingAdapterPosition as read at click time.
                chatThreadViewModel.viewModelScope.launch(
                    block = UpdateSelectionAction(
                        chatThreadViewModel = chatThreadViewModel,
                        eSignatureQuestion.id,
                        chatThreadViewHolder.bindingAdapterPosition,
                        null
                    )
                )
            }


            6 -> {
                val materialTimeDatePicker = target as MaterialTimePicker
                val itemViewHolder = payload as TimeQuestionViewHolder

                // Same activity lookup as kinds 2 to 4, for a time-only question row.
                val contextWrapper = itemViewHolder.binding.root.context as FragmentContextWrapper
                materialTimeDatePicker.show(
                    (contextWrapper.baseContext as FragmentActivity).supportFragmentManager,
                    null
                )
            }

            7 -> {
                val fragment = target as MessagesThreadFragment
                val threadUI = payload as ThreadUI
                // Navigation goes through the fragment's chatThreadViewModel and carries only the
                // thread id.
                fragment.chatThreadViewModel.navigate(
                    ActionMessageThreadToThreadInfo(threadUI.id)
                )
            }

            8 -> {
                val fragment = target as ReportMessageFragment
                val viewModel = fragment.viewModel
                val extras = fragment.form
                val binding = payload as LayoutBinding
                // The message id and the reason type come from the fragment's form, while the
                // reason text is read from etReport at the moment of the click.
                val messageId = extras.id
                val reason = binding.etReport.text.toString()
                val reasonType = extras.reasonType

                // Only one report request at a time
                if (!b_2.E(viewModel.loading.value)) {
                    // loadingState is set to true before the request flow is built and launched.
                    viewModel.loadingState.value = true
                    // ReportMessageCall is wrapped in a flow and passed, together with a
                    // ReportMessageAction for the same message id, to s_2. The result is collected
                    // in viewModelScope by launchIn, which returns at once, so onClick does not
                    // wait for the report.
                    s_2(
                        flow(
                            ReportMessageCall(
                                viewModel.repository,
                                messageId,
                                reason,
                                reasonType,
                                null
                            )
                        ),
                        ReportMessageAction(viewModel, messageId, null),
                        2
                    ).launchIn(viewModel.viewModelScope)
                }
            }

            9 -> {
                val messageViewHolder = payload as MessageViewHolder
                val messagesAdapter = target as MessagesAdapter
                // The position is read at click time with absoluteAdapterPosition and used to
                // fetch the item. A null item makes the click do nothing.
                val cacheKey = messageViewHolder.absoluteAdapterPosition
                val messageItemUI = messagesAdapter.getItem(cacheKey) as MessageUI?
                messageItemUI?.let {
                    val chatBinding = messageViewHolder.binding
                    // The branch acts only while the timestamp is not visible and the status is
                    // not 2. A tap on a message that is already revealed changes nothing.
                    if ((chatBinding.timestamp as TimeAgo).visibility != 0 && it.status != 2) {
                        // beginDelayedTransition must run before the visibility changes below, so
                        // that ChangeBounds animates the layout from its old bounds to its new
                        // ones.
                        TransitionManager.beginDelayedTransition(
                            chatBinding.root as ConstraintLayout,
                            ChangeBounds()
                        )
                        (chatBinding.timestamp as TimeAgo).visibility = 0
                        // 0 and 8 are View.VISIBLE and View.GONE. The divider shows only for
                        // broadcast messages and is removed from layout for every other type.
                        chatBinding.broadcastDivider.visibility =
                            if (it.messageType == MessageType.MESSAGE_TYPE_BROADCAST) 0 else 8
                        (chatBinding.bOptions as MaterialButton).visibility = 0
                        // MessageRevealAction is launched in the host view model's scope after the
                        // timestamp, divider and options button have been set.
                        messageViewHolder.host.viewModel.viewModelScope.launch(
                            block = MessageRevealAction(messageViewHolder, null)
                        )
                    }
                }
            }

            10->{
                val attachmentUI = target as AttachmentUI
                val messageOptionsViewHolder = payload as MessageOptionsViewHolder

                // A flagged attachment ignores the click. Only an unflagged one reaches the
                // holder's listener, which must be an AttachmentClickListener.
                if (!attachmentUI.isFlagged){
                    val callback = messageOptionsViewHolder.attachmentListener as AttachmentClickListener
                    callback.onAttachmentClicked(attachmentUI)
                }

            }

            11->{
                val messageSelectionHandler = target as MessageSelectionHandler
                val reportMessageItem = payload as ReportMessageItem
                // The chosen item goes straight to the handler's onItemSelected function.
                messageSelectionHandler.onItemSelected.invoke(reportMessageItem)
            }

            12->{
                val roleLabelViewHolder = target as RoleLabelViewHolder
                val reportMessageItem = payload as ReportMessageItem
                // Same forwarding as kind 11, but through the role label holder's own callback.
                roleLabelViewHolder.callback.invoke(reportMessageItem)
            }

            13 -> {
                val attachmentOptionsViewHolder = payload as AttachmentOptionsViewHolder
                val attachmentAdapter = target as AttachmentAdapter
                // The holder must be bound when it is clicked, because its bindingAdapterPosition
                // is used directly as an index into currentList. An index outside the list throws,
                // and a null entry skips the block.
                val cacheKey = attachmentOptionsViewHolder.bindingAdapterPosition
                val maxImageHeight =  AttachmentAdapter.maxImageHeight
                val attachmentUI = attachmentAdapter.currentList[cacheKey] as AttachmentUI?

                attachmentUI?.let {
                    // The options button is shown only when the adapter's gravity is not END. The
                    // timestamp below is shown whatever the gravity.
                    if (attachmentAdapter.gravity != AttachmentPosition.END) {
                        val optionsButton = attachmentOptionsViewHolder.binding.bOptions


                        // Checking visibility first means a tap while the button is already shown
                        // starts no new transition and posts no extra hide task.
                        if ( optionsButton.visibility != 0) {
                            TransitionManager.beginDelayedTransition(
                                attachmentOptionsViewHolder.binding.root,
                                ChangeBounds()
                            )
                            optionsButton.visibility = 0

                            // After 3000 ms, HideOptionsRunnable runs with 1 for the button. The
                            // timestamp below posts its own runnable with 0, so the two are
                            // scheduled on their own views and run separately.
                            optionsButton.postDelayed(
                                HideOptionsRunnable(
                                    attachmentOptionsViewHolder,
                                    1
                                ), 3000
                            )
                        }
                    }

                    // The timestamp is checked apart from the button, so one tap can show both,
                    // only one, or neither, depending on what is already visible.
                    if ((attachmentOptionsViewHolder.binding.timestamp as TimeAgo).visibility != 0) {
                        TransitionManager.beginDelayedTransition(
                            attachmentOptionsViewHolder.binding.root,
                            ChangeBounds()
                        )
                        (attachmentOptionsViewHolder.binding.timestamp as TimeAgo).visibility = 0

                        // Posting on the timestamp view queues the runnable on the main thread, so
                        // it runs after 3000 ms on the same thread that changed the visibility.
                        attachmentOptionsViewHolder.binding.timestamp.postDelayed(
                            HideOptionsRunnable(
                                attachmentOptionsViewHolder, 0
                            ), 3000
                        )
                    }

                }
            }


            14 -> {
                val attachmentItemViewHolder = payload as AttachmentItemViewHolder
                val attachmentAdapter = target as AttachmentAdapter
                // Same flow as kind 13 for an AttachmentItemViewHolder, with HideOptionsTask as
                // the delayed task. The bound-position precondition also applies here.
                val cacheKey = attachmentItemViewHolder.bindingAdapterPosition
                val maxImageHeight =  AttachmentAdapter.maxImageHeight
                val attachmentUI = attachmentAdapter.currentList[cacheKey] as AttachmentUI?

                attachmentUI?.let {
                    // Only the options button depends on the adapter's gravity; the timestamp
                    // below does not.
                    if (attachmentAdapter.gravity != AttachmentPosition.END) {
                        if ( attachmentItemViewHolder.binding.bOptions.visibility != 0) {
                            TransitionManager.beginDelayedTransition(
                                attachmentItemViewHolder.binding.root,
                                ChangeBounds()
                            )
                            attachmentItemViewHolder.binding.bOptions.visibility = 0

                            // HideOptionsTask gets 1 here and 0 for the timestamp, matching the
                            // values kind 13 passes to HideOptionsRunnable.
                            attachmentItemViewHolder.binding.bOptions.postDelayed(
                                HideOptionsTask(
                                    attachmentItemViewHolder,
                                    1
                                ), 3000
                            )
                        }
                    }

                    // The timestamp is checked apart from the button, exactly as in kind 13.
                    if ((attachmentItemViewHolder.binding.timestamp as TimeAgo).visibility != 0) {
                        TransitionManager.beginDelayedTransition(
                            attachmentItemViewHolder.binding.root,
                            ChangeBounds()
                        )
                        (attachmentItemViewHolder.binding.timestamp as TimeAgo).visibility = 0

                        attachmentItemViewHolder.binding.timestamp.postDelayed(
                            HideOptionsTask(
                                attachmentItemViewHolder, 0
                            ), 3000
                        )
                    }

                }
            }

            15 -> {
                val imageViewHolder = payload as ImageViewHolder
                val attachmentAdapter = target as AttachmentAdapter
                val cacheKey = imageViewHolder.bindingAdapterPosition
                val maxImageHeight = AttachmentAdapter.maxImageHeight
                // Same bound-position precondition as kinds 13 and 14. Unlike those kinds, this
                // branch never reads the adapter's gravity.
                val attachmentUI = attachmentAdapter.currentList[cacheKey] as AttachmentUI?

                attachmentUI?.let {
                    val optionsButton = imageViewHolder.binding.bOptions
                    val optionsButtonSent = imageViewHolder.binding.bOptionsSent
                    val rootView = imageViewHolder.binding.root

                    // The two option buttons are handled as a pair. For example, if only bOptions
                    // is visible, the condition holds, both buttons are set visible, and a new
                    // hide task is posted. If both are already visible, nothing happens.
                    if (!((optionsButton.visibility == 0) && (optionsButtonSent.visibility == 0))) {
                        TransitionManager.beginDelayedTransition(rootView, ChangeBounds())

                        optionsButton.visibility = 0
                        optionsButtonSent.visibility = 0

                        // A single HideSentOptionsTask with 1, posted on optionsButton, is
                        // scheduled for the pair of buttons.
                        optionsButton.postDelayed(
                            HideSentOptionsTask(
                                imageViewHolder,
                                1
                            ), 3000
                        )
                    }

                    // The timestamp has its own reveal and its own HideSentOptionsTask with 0,
                    // posted on the timestamp view.
                    if ((imageViewHolder.binding.timestamp as TimeAgo).visibility != 0) {
                        TransitionManager.beginDelayedTransition(rootView, ChangeBounds())

                        imageViewHolder.binding.timestamp.visibility = 0

                        imageViewHolder.binding.timestamp.postDelayed(
                            HideSentOptionsTask(
                                imageViewHolder,
                                0
                            ), 3000
                        )
                    }
                }
            }

            16 -> {
                val formV2Holder = target as FormV2Holder
                val formV2UI = payload as FormV2UI
                // The holder's navigator receives a FormV2SelectedEvent carrying the form and
                // true.
                formV2Holder.navigator.navigate(FormV2SelectedEvent(formV2UI,true))
            }

            17 -> {
                val countryCodeSelector = target as CountryCodeSelector
                val countryCode = payload as CountryCode
                // The chosen code goes to the selector's onCountryCodeSelected function.
                countryCodeSelector.onCountryCodeSelected.invoke(countryCode)
            }

            18 -> {
                val formItem = target as FormItemUI
                // The status is compared with the lowercased literal, that is "pending". Any
                // status that is not equal to it makes the click do nothing.
                if (formItem.responseStatus.equals(("PENDING").lowercase())) {
                    val formsAdapter =
                        payload as FormsAdapter
                    // Navigation goes through the adapter's view model, with the whole form item
                    // as the argument.
                    formsAdapter.viewModel.navigate(
                        ActionRoomsFormsFragmentToRoomsFormDetailsFragment(
                            formItem

                        )
                    )
                }
            }

            // The dismiss action is invoked first, and the dialog is dismissed after it.
            19 -> {
                (target as DismissAction).invoke()
                (payload as Dialog).dismiss()
            }

            // Same two steps as kind 19, in the same order.
            20 -> {
                (target as DismissAction).invoke()
                (payload as Dialog).dismiss()
            }

            21 -> {
                val viewHolder = target as ExpandableTextItemViewHolder
                val data = payload as AttachmentsListItem
                val binding = viewHolder.binding
                (binding.descriptionText as ExpandableTextView).toggle()
                // The label is chosen after toggle() has run. If the text is now not expanded, the
                // label is see_less; if it is expanded, the label is see_more.
                val text = viewHolder.itemView.context.getString(
                    if (!(binding.descriptionText as ExpandableTextView).isExpanded) {
                        R.string.see_less
                    } else {
                        R.string.see_more
                    }
                )
                (binding.seeMore as TextView).text = text

                // The attachment list is toggled only when the item has attachments. With an empty
                // list, only the text and its label change.
                if (data.attachments.isNotEmpty()) {
                    ExpandableAttachmentList.toggleExpanded(binding.attachmentList as ExpandableAttachmentList)
                }
            }

            22 -> {
                val viewHolder = target as ExpandableTextListViewHolder
                val data = payload as AttachmentsListEntry
                val binding = viewHolder.binding
                (binding.firstText as ExpandableTextView).toggle()
                (binding.secondText as ExpandableTextView).toggle()

                // Both text views are toggled, but the label follows only secondText. The two
                // views stay in step only if they start in the same state.
                val text = viewHolder.itemView.context.getString(
                    if (!(binding.secondText as ExpandableTextView).isExpanded) {
                        R.string.see_less
                    } else {
                        R.string.see_more
                    }
                )
                (binding.seeMore as TextView).text = text

                // Same rule as kind 21: the attachment list is toggled only when there are
                // attachments.
                if (data.attachments.isNotEmpty()) {
                    ExpandableAttachmentList.toggleExpanded(binding.attachmentList as ExpandableAttachmentList)
                }
            }

            23 -> {
                val materialDatePicker = target as MaterialDatePicker<Long>
                val eSignatureQuestion = payload as PickerHost
                // Unlike kinds 2 to 4 and 6, the fragment manager comes straight from the
                // PickerHost, with no cast on the context.
                materialDatePicker.show(eSignatureQuestion.fragmentManager, null)
            }

            24 -> {
                val materialTimeDatePicker = target as MaterialTimePicker
                val eSignatureQuestion = payload as PickerHost
                // Time picker counterpart of kind 23, using the same PickerHost lookup.
                materialTimeDatePicker.show(eSignatureQuestion.fragmentManager, null)
            }

            25 -> {
                val appCompatCheckedTextView = target as AppCompatCheckedTextView
                // The checked state is flipped first. The dropdown's visibility then follows the
                // new state: checked sets it to 0 (visible) and unchecked sets it to 8 (gone).
                appCompatCheckedTextView.isChecked = !appCompatCheckedTextView.isChecked
                val binding = payload as EmailFormBinding

                if (appCompatCheckedTextView.isChecked) {
                    (binding.rvDropdownMultipleChoiceOptions as RecyclerView).visibility = 0
                } else {
                    (binding.rvDropdownMultipleChoiceOptions as RecyclerView).visibility = 8
                }


                // The header text depends on the count view and on the dropdown state just set. If
                // the count is visible, the text is options_selected. Otherwise an open list gives
                // select_option, and a closed list gives select_options.
                if (!((binding.tvSelectedOptionsCount as AppCompatTextView).visibility == 0) && !((binding.rvDropdownMultipleChoiceOptions as RecyclerView).visibility == 0)) {
                    (binding.container as AppCompatCheckedTextView).text =
                        ((binding.root as ConstraintLayout).context.getString(
                            R.string.select_options
                        ))
                } else if (!((binding.tvSelectedOptionsCount as AppCompatTextView).visibility == 0) && ((binding.rvDropdownMultipleChoiceOptions as RecyclerView).visibility == 0)) {
                    (binding.container as AppCompatCheckedTextView).text =
                        ((binding.root as ConstraintLayout).context.getString(
                            R.string.select_option
                        ))
                } else if ((binding.tvSelectedOptionsCount as AppCompatTextView).visibility == 0) {
                    (binding.container as AppCompatCheckedTextView).text =
                        ((binding.root as ConstraintLayout).context.getString(
                            R.string.options_selected
                        ))
                }

            }

            26 -> {
                val appCompatCheckedTextView = target as AppCompatCheckedTextView
                appCompatCheckedTextView.isChecked = !appCompatCheckedTextView.isChecked
                val binding = payload as FormItemSingleChoiceBinding
                // This is the single-choice form of kind 25. Only the list's visibility follows
                // the check; the header text is not changed.
                if (appCompatCheckedTextView.isChecked) {

                    (binding.rvDropdownSingleChoiceOptions as RecyclerView).visibility = 0
                } else {
                    (binding.rvDropdownSingleChoiceOptions as RecyclerView).visibility = 8
                }
            }

            27 -> {
                val binding = target as ChoiceOptionAdapter
                val choiceOption = payload as ChoiceOption

                val adapter =binding

                // The new list is built from what the differ currently holds, not by editing
                // options in place. copy gives each changed option a new instance, so submitList
                // can see the difference.
                val currentList = adapter.differ.currentList

                val updatedList = currentList.map { option ->
                    if (choiceOption.id == option.id) {
                        // Toggle the selected state of the clicked option
                        option.copy(selected = !option.selected)
                    } else {
                        // Keep other options unchanged
                        option
                    }
                }
                // Only the option whose id matches the clicked one changes. If ids repeat, every
                // matching option is flipped.
                adapter.submitList(updatedList)

                // The count comes from updatedList rather than from the differ, because the
                // submitted list may not be applied yet. Example: with a selected and b not,
                // clicking b leaves both selected for a count of 2, while clicking a leaves none
                // selected for a count of 0.
                val selectedCount = updatedList.count { it.selected }

                // The adapter's onOptionClick must be this count-taking callback type, or the cast
                // throws.
                val onItemClick = adapter.onOptionClick as V7.OptionCountListener

                // Trigger the callback with the clicked option and updated selection count
                onItemClick.invoke(choiceOption, selectedCount)
            }

            28 -> {
                val choiceOption = payload as ChoiceOption
                val binding = target as ChoiceOptionAdapter
                val newClickedOption = choiceOption
                // oldClickedOption holds the id of the option that was just clicked.
                val oldClickedOption = newClickedOption.id

                val adapter =binding

                // Select only the clicked option
                val currentList = adapter.differ.currentList.map { option ->
                    option.copy(selected = option.id == oldClickedOption)
                }
                // Every option is copied with selected set by comparing its id, so the clicked
                // option ends up selected and all others do not. Example: with a selected and b
                // not, clicking b gives a false and b true. Clicking an option that is already
                // selected keeps it selected.
                adapter.submitList(currentList)

                // Unlike kind 27, the callback here receives only the clicked option, with no
                // count.
                val onItemClick = adapter.onOptionClick as ThreadCallback
                onItemClick.invoke(choiceOption)
            }

            else -> {
                // Every kind that no branch above matched is handled here.
                val binding = target as SchoolsMenuAdapter
                val ui = payload as School
                val viewModel =binding.viewModel
                // SchoolSelectionAction is launched in the view model's scope, and the dialog is
                // dismissed right after. The dismissal does not wait for the launched work to
                // finish.
                viewModel.viewModelScope.launch(block = SchoolSelectionAction(viewModel, ui, null))
                (binding.dialog ).dismiss()
            }
        }
    }
}
