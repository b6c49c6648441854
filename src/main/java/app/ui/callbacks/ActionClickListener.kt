/*
 * Routes a click to one of several UI actions, chosen by the integer actionType, and casts the
 * three untyped constructor values to the types that action expects. The actions are: an
 * email-then-code verification step, writing a picked time into a question, single-choice radio
 * answers, expanding or collapsing rows and form sections, marking announcements and messages
 * seen, adding or removing chat recipients, answering a question, selecting a calendar date, and
 * submitting a form. Most actions update a model object and its bound views together. Those that
 * call a view model start the work in viewModelScope, so onClick returns at once. If the values
 * passed in do not match the chosen action, a cast throws ClassCastException.
 */
package app.ui.callbacks

import android.transition.TransitionManager
import android.util.Patterns
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.calendar.ui.DatePickerHolder
import app.calendar.ui.DateSelection
import app.calendar.ui.DateViewHolder
import app.chat.messages.RecipientAdapter
import app.chat.messages.RecipientViewHolder
import app.chat.thread.RecipientLimitState
import core.Event
import models.EventUiModel
import app.forms.fields.FieldRef
import app.forms.request.FormRequest
import bindings.EmailFormBinding
import holders.DateTimeViewHolder
import holders.RadioOptionHolder
import holders.RadioOptionRowHolder
import holders.TimeQuestionViewHolder
import models.DateTimeQuestion
import app.forms.ui.models.RadioOption
import app.forms.ui.models.RadioOptionGroup
import app.forms.ui.models.RadioOptionsState
import app.notifications.announcements.AnnouncementViewHolder
import announcements.AnnouncementsViewModel
import app.notifications2.LazyFactory as MessageSeenHelper
import app.notifications2.NotificationMessageAdapter
import forms.QuestionAnswerState
import formui.PickerHost
import details.RoomsFormsDetailAdapter.QuestionViewHolder
import label.ErrorBinding
import app.ui.holders.ExpandableItemHolder
import app.ui.holders.ExpandableItemsAdapter
import app.ui.models.ExpandableListState
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.core.ui.customviews.ExpandableTextView
import com.branelor.core.ui.customviews.OtpView
import z9.FormLayoutBuilder
import com.branelor.media.forms.ui.FormSubmitRequest
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.media.formsv2.details.ESignatureEmailValidationFragment
import com.branelor.notification.center.ui.models.AnnouncementUI
import com.branelor.notification.center.ui.models.MessageUI
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.gson.internal.LinkedTreeMap
import events.EventViewHolder
import events.EventsAdapter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Each instance serves one action. The meaning of primaryTarget, secondaryTarget and payload
 * depends on actionType, and any value outside 0 to 13 falls through to the form-submission
 * branch.
 */
class ActionClickListener(
    val primaryTarget: Any?,
    val secondaryTarget: Any?,
    val payload: Any?,
    val actionType: Int
) : View.OnClickListener {

    /**
     * Only the radio branches read the view argument; they cast it to MaterialRadioButton to get
     * its checked state after the click. Every other branch ignores it.
     */
    override fun onClick(view: View?) {
        when (actionType) {

            // This is a two-stage button. While the email section is visible and the input matches
            // Patterns.EMAIL_ADDRESS, the click switches to the code section and requests a code.
            // Once the code section is visible, the click verifies the entered code. If the email
            // section is showing with an invalid address and the code section is hidden, the click
            // does nothing.
            0 -> {
                val b = primaryTarget as EmailFormBinding
                val emailVisible =
                    (b.emailLayout as ConstraintLayout).visibility == View.VISIBLE
                val otpVisibility =
                    (b.innerLayout as ConstraintLayout).visibility

                val fragment =
                    payload as ESignatureEmailValidationFragment

                if (
                    emailVisible &&
                    Patterns.EMAIL_ADDRESS
                        .matcher((b.emailInput as TextInputEditText).text)
                        .matches()
                ) {

                    (b.emailLayout as ConstraintLayout).visibility = View.GONE
                    (b.innerLayout as ConstraintLayout).visibility = View.VISIBLE

                    // The new label comes from R.string.confirm, read through secondaryTarget's
                    // resources. The action button is disabled at the same moment, and nothing in
                    // this listener enables it again.
                    val sendCode =
                        (secondaryTarget as MaterialButton)
                            .resources
                            .getString(R.string.confirm)

                    val button =
                        b.actionView as MaterialButton

                    button.text = sendCode
                    button.isEnabled = false

                    // The email is stored on the fragment because the later verify click cannot
                    // see the email input, and it needs the address to send along with the code.
                    fragment.pendingEmail =
                        (b.emailInput as TextInputEditText).text.toString()

                    val vm =
                        fragment.viewModel.value

                    val email =
                        fragment.pendingEmail

                    val formId =
                        fragment.args.value.formUniqueId

                    // Both the code request and the later verification run in the view model's
                    // scope, not in any scope tied to this click.
                    vm.viewModelScope.launch {
                        vm.requestEmailCode(email, formId)
                    }

                } else if (otpVisibility == View.VISIBLE) {

                    val vm =
                        fragment.viewModel.value

                    val email =
                        fragment.pendingEmail

                    // The code view's text is passed on as it is; no length or format check
                    // happens before verifying.
                    val otpCode =
                        (b.otpView as OtpView).text

                    vm.viewModelScope.launch {
                        vm.verifyOtpCode(
                            email,
                            otpCode
                        )
                    }
                }
            }

            // Sets a time answer. It formats the picker's hour and minute with D_2.r, clears any
            // error on the time field, shows the string in the input and stores the same string on
            // the question model.
            1 -> {
                val picker =
                    primaryTarget as MaterialTimePicker

                // The hour % 24 keeps the hour in the range 0 to 23; for example, 24 becomes 0 and
                // 13 stays 13.
                val time =
                    com.launchdarkly.sdk.android.D_2.r(
                        picker.hour % 24,
                        picker.minute
                    )

                val holder =
                    secondaryTarget as DateTimeViewHolder

                (holder.binding.timeLayout as TextInputLayout).error = null
                (holder.binding.timeInput as TextInputEditText).setText(time)

                (payload as DateTimeQuestion).selectedTime = time
            }

            // Handles a single-choice answer that is mirrored into a dropdown. Every option in the
            // group is unselected first, so afterwards at most the clicked option carries a
            // selected flag.
            2 -> {
                val radio =
                    view as MaterialRadioButton

                val opt =
                    primaryTarget as RadioOptionGroup

                opt.options.forEach {
                    it.selected = false
                }

                val option =
                    secondaryTarget as RadioOption

                val holder =
                    payload as RadioOptionHolder

                val answerInput =
                    holder.binding.dropdownMenu as AutoCompleteTextView

                // Clicking the option whose label the dropdown already shows, while its button is
                // checked, acts as a toggle off: the text is cleared and the RadioGroup's check is
                // removed.
                if (
                    option.label ==
                    answerInput.text.toString() &&
                    radio.isChecked
                ) {

                    answerInput.text.clear()
                    (holder.binding.controlView as RadioGroup).clearCheck()

                } else {

                    // Any other click writes the option's label into the dropdown. If a validation
                    // error is showing, it hides the error along with the content background that
                    // highlighted it.
                    answerInput.setText(option.label)

                    val error =
                        (holder.binding.includeValidationError as ErrorBinding).root

                    if (
                        error.visibility ==
                        View.VISIBLE
                    ) {

                        error.visibility =
                            View.GONE

                        (holder.binding.content as ConstraintLayout).background = null
                    }
                }

                // The selected flag takes whatever checked state the button reports at this point,
                // after any clearCheck above.
                option.selected = radio.isChecked

                // Rebinding the holder with the group redraws every option from the flags just
                // set.
                holder.bind(opt)
            }

            // Handles a radio row. A visible validation error and its highlighted background are
            // cleared first, before the selection logic runs.
            3 -> {
                val row =
                    primaryTarget as RadioOptionRowHolder

                if (
                    (row.binding.labelBinding as ErrorBinding).root.visibility ==
                    View.VISIBLE
                ) {

                    (row.binding.labelBinding as ErrorBinding).root.visibility =
                        View.GONE

                    (row.binding.contentView as ConstraintLayout).background = null
                }

                val btn =
                    view as MaterialRadioButton

                val opt =
                    secondaryTarget as RadioOptionsState

                // When selectedId() returns null, no option is reset, and only the clicked
                // option's flag is updated below.
                opt.selectedId()?.let { selectedId ->

                    opt.options.forEach {
                        it.selected = false
                    }

                    val option =
                        payload as RadioOption

                    // The stored id is converted with toInt before comparing with option.id.
                    // Re-clicking the option that is already selected, while its button reads
                    // checked, clears the whole RadioGroup.
                    if (
                        option.id == selectedId.toInt() &&
                        btn.isChecked
                    ) {

                        (row.binding.radioView as RadioGroup).clearCheck()
                    }
                }

                (payload as RadioOption).selected =
                    btn.isChecked
            }

            // Follows the same time-picking flow as action 1 for a different holder type. This
            // variant also hides a visible error label and the container background that marked it
            // before writing the time.
            4 -> {
                val picker =
                    primaryTarget as MaterialTimePicker

                val time =
                    com.launchdarkly.sdk.android.D_2.r(
                        picker.hour % 24,
                        picker.minute
                    )

                val holder =
                    secondaryTarget as TimeQuestionViewHolder

                val b = holder.binding

                if (b.error.root.visibility == View.VISIBLE) {

                    b.error.root.visibility = View.GONE
                    b.container.background = null
                }

                b.timeLayout.error = null
                b.timeInput.setText(time)

                (payload as DateTimeQuestion).selectedTime = time
            }

            // Toggles one expandable row. The transition starts before any view change, so the
            // changes in visibility, line count and layout are animated. When the adapter has no
            // recyclerView, the transition is skipped and the change happens instantly.
            5 -> {
                val list =
                    (primaryTarget as ExpandableItemsAdapter)
                        .recyclerView

                list?.let {
                    TransitionManager.beginDelayedTransition(it, null)
                }

                val state =
                    secondaryTarget as ExpandableListState

                // The old value drives every view below. A row that was expanded hides its
                // details, returns the description to 2 lines and turns the icon to 0 degrees. A
                // collapsed row shows its details, lifts the line limit and turns the icon to 180
                // degrees over 300 ms.
                val expanded =
                    state.expanded

                state.expanded = !expanded

                val b =
                    (payload as ExpandableItemHolder).binding

                (b.detailsLayout as LinearLayout).visibility =
                    if (expanded)
                        View.GONE
                    else
                        View.VISIBLE

                (b.descriptionText as TextView).maxLines =
                    if (expanded)
                        2
                    else
                        Int.MAX_VALUE

                b.expandIcon.animate()
                    .rotation(
                        if (expanded)
                            0f
                        else
                            180f
                    )
                    .setDuration(300L)
                    .start()
            }

            // Marks an announcement seen in two places: through the repository, with the source
            // tag "notification_center", and in the holder's list, where the item at the clicked
            // position is flagged and redrawn.
            6 -> {
                val vm =
                    primaryTarget as AnnouncementsViewModel

                vm.repository.markSeen(
                    secondaryTarget as AnnouncementUI,
                    "notification_center"
                )

                val holder =
                    payload as AnnouncementViewHolder

                // The position is read at click time from bindingAdapterPosition, so it reflects
                // moves that happened after binding. The same value becomes the repository's
                // selectedPosition and the index used for peek.
                val pos =
                    holder.bindingAdapterPosition

                val viewVm =
                    holder.viewModel

                viewVm.repository
                    .selectedPosition = pos

                val item =
                    viewVm.peek(pos)

                // When peek returns null for the position, no item is flagged and no redraw is
                // requested. Passing the item as the change payload lets the holder apply a
                // partial update.
                item?.let {

                    it.setSeen(true)

                    viewVm.notifyItemChanged(pos, it)
                }
            }

            // Removes a chat recipient. The view model drops it, the chip is removed when the
            // fragment still has a binding, and the recipient's row in the recipients list is
            // redrawn.
            7 -> {
                val fragment =
                    primaryTarget as MessagesThreadFragment

                val vm =
                    fragment.chatViewModel

                val recipient =
                    secondaryTarget as RecipientUI

                vm.removeRecipient(
                    recipient
                )

                // A null binding means there are no views to change, so only the model and the
                // adapter are touched.
                fragment.binding?.let {

                    (it.recipientChips as ChipGroup).removeView(
                        payload as Chip
                    )
                }

                // The index is looked up in recipientsState only after removeRecipient has run.
                fragment.recipientsAdapter
                    .notifyItemChanged(
                        fragment.chatViewModel.recipientsState.value.indexOf(
                            recipient
                        )
                    )
            }

            // Follows the same seen-marking flow as action 6, for messages. The clicked position
            // becomes the selected one, and the adapter's item is flagged and redrawn before the
            // view model's markSeen is called.
            8 -> {
                val pos =
                    (secondaryTarget as MessageSeenHelper).bindingAdapterPosition

                val adapter =
                    primaryTarget as NotificationMessageAdapter

                adapter.viewModel
                    .selectedPosition = pos

                val item =
                    adapter.peek(pos)

                item?.let {

                    it.setSeen(true)

                    adapter.notifyItemChanged(pos, it)
                }

                adapter.viewModel.markSeen(
                    payload as MessageUI
                )
            }

            // Toggles selection of one recipient. A selection is refused once the number already
            // selected equals recipientLimit. With a limit of 5 and 5 selected, LIMIT_REACHED is
            // emitted and nothing is added; with 4 selected, the recipient is added. Deselecting
            // always removes the recipient, whatever the count.
            9 -> {
                val recipient =
                    primaryTarget as RecipientUI

                val selected =
                    recipient.isSelected

                val adapter =
                    secondaryTarget as RecipientAdapter

                if (!selected) {

                    val vm =
                        adapter.viewModel

                    // The pendingSelection flag is reset to false on every attempted selection,
                    // whether or not the recipient is then added.
                    vm.pendingSelection.value = false

                    val selectedCount =
                        vm.selectedRecipients
                            .value
                            .size

                    val max =
                        vm.recipientLimit
                            .value
                            .toInt()

                    // The test is equality, not greater-or-equal, so only a count exactly at the
                    // limit blocks the selection.
                    if (selectedCount == max) {

                        vm.emitLimit(
                            RecipientLimitState.LIMIT_REACHED
                        )

                    } else {

                        vm.addRecipients(
                            listOf(recipient)
                        )
                    }

                } else {

                    adapter.viewModel
                        .removeRecipient(recipient)
                }

                // The row is redrawn in every case, with the recipient as the change payload.
                adapter.notifyItemChanged(
                    (payload as RecipientViewHolder).bindingAdapterPosition,
                    recipient
                )
            }

            // Answers a question by passing the question id and the row's adapter position to
            // answerQuestion in the view model's scope. The click itself changes no view.
            10 -> {
                val host =
                    primaryTarget as PickerHost

                val vm =
                    host.viewModel

                val state =
                    secondaryTarget as QuestionAnswerState

                val pos =
                    (payload as QuestionViewHolder).bindingAdapterPosition

                val questionId =
                    state.questionId

                vm.viewModelScope.launch {
                    vm.answerQuestion(
                        questionId,
                        pos
                    )
                }
            }

            // Works like action 5 but also limits the title. An expanded event shrinks the title
            // and description to 2 lines and hides its details; a collapsed event lifts both
            // limits to Int.MAX_VALUE and shows its details.
            11 -> {
                val adapter =
                    primaryTarget as EventsAdapter

                TransitionManager.beginDelayedTransition(
                    adapter.recyclerView
                )

                val item =
                    secondaryTarget as EventUiModel

                val expanded =
                    item.expanded

                item.expanded = !expanded

                val b =
                    (payload as EventViewHolder).binding

                (b.titleText as TextView).maxLines =
                    if (expanded)
                        2
                    else
                        Int.MAX_VALUE

                (b.descriptionText as ExpandableTextView).maxLines =
                    if (expanded)
                        2
                    else
                        Int.MAX_VALUE

                (b.detailsLayout as LinearLayout).visibility =
                    if (expanded)
                        View.GONE
                    else
                        View.VISIBLE

                (b.expandIcon as ImageView).animate()
                    .rotation(
                        if (expanded)
                            0f
                        else
                            180f
                    )
                    .setDuration(300L)
                    .start()
            }

            // Selects a date. The calendar view model receives the date, then the previously
            // selected cell and the clicked cell are both redrawn.
            12 -> {
                val picker =
                    primaryTarget as DatePickerHolder

                val vm =
                    picker.calendarViewModel

                val selectedDate =
                    (secondaryTarget as DateSelection).date

                vm.selectDate(selectedDate)

                val holder =
                    payload as DateViewHolder

                val pos =
                    holder.bindingAdapterPosition

                val adapter =
                    holder.picker

                // The old cell is redrawn only when selectedPosition is a valid index into
                // currentList. A value of -1 fails the first test, and an index past the end makes
                // getOrNull return null.
                if (
                    adapter.selectedPosition >= 0 &&
                    adapter.currentList.getOrNull(
                        adapter.selectedPosition
                    ) != null
                ) {

                    adapter.notifyItemChanged(
                        adapter.selectedPosition
                    )
                }

                // The getOrNull check also returns null for -1, so a holder that is no longer
                // bound causes no redraw.
                if (
                    adapter.currentList.getOrNull(pos) != null
                ) {

                    adapter.notifyItemChanged(pos)
                }

                // The clicked position is written to the DatePickerHolder only after both redraws
                // have used the old values.
                picker
                    .selectedPosition =
                    holder.bindingAdapterPosition
            }

            // Shows or hides one form section, animating the change inside builder.container, and
            // updates the indicator image to match.
            13 -> {
                val builder =
                    primaryTarget as FormLayoutBuilder

                TransitionManager.beginDelayedTransition(
                    builder.container
                )

                val container =
                    secondaryTarget as LinearLayout

                val visible =
                    container.visibility ==
                            View.VISIBLE

                container.visibility =
                    if (visible)
                        View.GONE
                    else
                        View.VISIBLE

                val indicator =
                    payload as ImageView

                // Checked state mirrors whether the section is now shown
                val state =
                    if (visible)
                        intArrayOf(
                            -android.R.attr.state_checked
                        )
                    else
                        intArrayOf(
                            android.R.attr.state_checked
                        )

                // Passing true merges the given state into the image's current drawable state
                // instead of replacing it, so a selector drawable can switch on state_checked.
                indicator.setImageState(
                    state,
                    true
                )
            }

            else -> {
                // Any other actionType submits a form. It marks the view model as loading, emits a
                // submit event, collects builder.results into a field map and sends that map
                // through FormRequest. Each emitted result is handed to handleSubmitResult.
                val fragment =
                    primaryTarget as FormsFragment

                val vm =
                    fragment.formsViewModel

                val builder =
                    secondaryTarget as FormLayoutBuilder

                val results =
                    builder.results

                val url =
                    (payload as FormSubmitRequest).url

                vm.loading.setValue(true)

                // The event wraps a fresh Any(), so it carries no data and only signals that a
                // submit happened.
                vm.submitEvent.setValue(Event(Any()))

                // LinkedTreeMap keeps insertion order, so fields appear in the order in which
                // their first non-empty result was seen.
                val dataMap =
                    LinkedTreeMap<String, String>(true)

                // Values of the same field are joined with a space
                for (result in results) {

                    // Empty values are skipped, so a field whose results are all empty never
                    // appears in the map.
                    if (result.value.isNotEmpty()) {

                        if (
                            !dataMap.containsKey(result.fieldName)
                        ) {

                            dataMap[result.fieldName] =
                                result.value

                        } else {

                            // For example, results ("size","M"), ("size","") and ("size","L")
                            // leave the entry as "M L".
                            dataMap[result.fieldName] =
                                "${dataMap[result.fieldName]} ${result.value}"
                        }
                    }
                }

                val rootJson =
                    LinkedTreeMap<String, Any>(true)

                val sectionJson =
                    LinkedTreeMap<String, Any>(true)

                sectionJson["properties"] = dataMap

                // The request body takes the shape {"section": {"properties": {field: value,
                // ...}}}.
                rootJson["section"] = sectionJson

                val requestFlow =
                    FormRequest(
                        vm.repository,
                        url,
                        rootJson,
                        1
                    ).requestFlow

                // The flow is collected in viewModelScope until it completes or the scope is
                // cancelled, and each emitted value goes to handleSubmitResult.
                requestFlow
                    .onEach {
                        vm.handleSubmitResult(it)
                    }
                    .launchIn(
                        vm.viewModelScope
                    )
            }
        }
    }
}
