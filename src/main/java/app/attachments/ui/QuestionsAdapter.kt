/*
 * Turns a list of QuestionItem into RecyclerView rows for a form, with one row per question or
 * section and a trailing footer row. getItemViewType maps each item's class, and for
 * DateTimeQuestion its type string, to an integer. onCreateViewHolder inflates the layout for that
 * integer and wraps its views in a binding and holder, and onBindViewHolder fills the holder.
 * Text, email, phone, date, time, date-time and multi-select rows are bound inline, while other
 * holders get the question and brandColor through their own bind. The payload overload redraws
 * only parts of a row.
 */
package app.attachments.ui

import app.ui.binding.FooterBinding
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.AttachmentsViewModel
import app.ui.callbacks.DispatchingClickListener
import app.ui.callbacks.EmailBrandPayload
import app.ui.callbacks.LabelStyler
import app.ui.callbacks.MultiActionFunction
import app.ui.callbacks.PhoneBrandPayload
import app.ui.callbacks.ScrollTouchListener
import app.ui.callbacks.UiActionLambda
import app.ui.callbacks.ValidationError

import recycler.BaseListAdapter
import recycler.BaseViewHolder

import holders.DateChoiceViewHolder
import holders.DatePickerListener
import holders.DateTimeViewHolder
import holders.ESignatureViewHolder
import holders.EditorActionListener
import holders.EmailViewHolder
import holders.FileUploadViewHolder
import holders.FooterClickListener
import holders.FooterViewHolder
import holders.MultipleOptionViewHolder
import holders.MultipleSelectionViewHolder
import holders.PhoneNumberViewHolder
import holders.RadioOptionHolder
import holders.RadioOptionRowHolder
import holders.ScaleViewHolder
import holders.SectionViewHolder
import holders.TextChangedWatcher
import holders.TextQuestionViewHolder
import holders.TimeQuestionViewHolder

import formbindings.DateInputBinding
import formbindings.DatePickerBinding
import formbindings.FormItemMultipleOptionBinding
import formbindings.FormItemScaleBinding
import formbindings.FormItemSingleChoiceBinding
import formbindings.SectionElementBinding

import models.AttachmentsPayload
import models.DateTimeQuestion
import models.ESignatureQuestion
import models.EmailQuestion
import models.FileUploadQuestion
import models.MultipleOptionQuestion
import models.MultipleSelectionQuestion
import models.PhoneNumberQuestion
import models.QuestionItem
import models.ScaleQuestion
import models.SectionElement
import models.SingleOptionQuestion
import models.SingleSelectionQuestion
import models.TextQuestion

import app.ui.forms.FormQuestionBinding

import label.ErrorBinding

import extensions.isNotNullOrBlank
import extensions.isPositive

import views.ViewFinder

import drawables.FlowCollectHelper as DrawableLoader

import app.util.AppUtils

import inflation.LayoutInflaterHelper

import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.launchdarkly.sdk.android.D_2

import android.graphics.Color
import android.text.InputFilter
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.WeakHashMap

/**
 * The constructor's view model is handed to every holder created in onCreateViewHolder, so holders
 * and adapter read the same question list, validation errors and attachment limit. BaseListAdapter
 * holds the submitted items and diffs them with DIFF_CALLBACK. The footer row is added on top of
 * that list and has no item of its own. brandColor and selectedValue are read during each bind, so
 * changing them affects only rows bound after the change.
 */
class QuestionsAdapter(val viewModel: AttachmentsViewModel) :
    BaseListAdapter<QuestionItem>(DIFF_CALLBACK) {

    /**
     * Colour string handed to Color.parseColor and to the holders' bind calls. It is used only
     * when it passes isNotNullOrBlank. A non-blank value that parseColor cannot read, such as
     * "blue-ish", throws IllegalArgumentException in the middle of binding a row. Callers should
     * therefore set a parseable colour such as "#FF6200" or leave it blank.
     */
    var brandColor: String = ""

    /**
     * Read only by the ScaleViewHolder branch, which forwards it unchanged to that holder's bind;
     * the adapter does not interpret it.
     */
    var selectedValue = ""

    // The watcher each answer field currently carries, so a rebind can detach it first.
    private val answerWatchers = WeakHashMap<TextView, TextChangedWatcher>()

    // One extra position for the footer once there are questions.
    override fun getItemCount(): Int {
        // Example: with 4 items the count is 5, and index 4 is the footer. With no items the count
        // is 0, so the footer appears only once there is at least one row above it.
        return if (super.getItemCount().isPositive()) {
            super.getItemCount() + 1
        } else {
            super.getItemCount()
        }
    }

    /**
     * View types are plain integers shared with onCreateViewHolder, so a new question class needs
     * a number here and a matching branch there. Checks run top to bottom and the first match
     * wins. If one model class extends another, the earlier check decides; for example,
     * SingleSelectionQuestion is tested before SingleOptionQuestion and MultipleSelectionQuestion
     * before MultipleOptionQuestion. getItem is called again for each check, so a late match
     * repeats the lookup many times.
     */
    override fun getItemViewType(position: Int): Int {
        return when {

            // This check comes first because the footer position has no backing item. With 4
            // items, itemCount is 5, so position 4 returns 6 before any getItem(4) could index
            // past the end of the list.
            position == itemCount - 1 -> {
                6
            }
            getItem(position) is TextQuestion -> {
                0
            }
            getItem(position) is SectionElement -> {
                -1
            }
            // Reordering these branches changes which view type a subclass receives, and therefore
            // which holder and layout display it.
            getItem(position) is SingleSelectionQuestion -> {
                3
            }
            getItem(position) is SingleOptionQuestion -> {
                1
            }
            getItem(position) is MultipleSelectionQuestion -> {
                4
            }
            getItem(position) is MultipleOptionQuestion -> {
                2
            }
            getItem(position) is ScaleQuestion -> {
                5
            }
            getItem(position) is PhoneNumberQuestion -> {
                7
            }
            getItem(position) is EmailQuestion -> {
                8
            }
            getItem(position) is ESignatureQuestion -> {
                12
            }

            getItem(position) is FileUploadQuestion -> {
                13
            }

            getItem(position) is DateTimeQuestion -> {
                // DateTimeQuestion splits on its type string into three view types. Exactly "date"
                // gives 10 and exactly "time" gives 11. Any other value, including "Date" because
                // the comparison is case-sensitive, falls through to 9, the row with both fields.
                // The returns leave getItemViewType directly from inside the when.
                when ((getItem(position) as DateTimeQuestion).type) {
                    "date" -> {
                        return 10
                    }
                    "time" -> {
                        return 11
                    }
                    else -> {
                        return 9
                    }
                }
            }
            else -> {
                // Any item class not listed above makes layout throw IllegalStateException, so
                // every QuestionItem subtype placed in the list needs a branch here.
                throw IllegalStateException()
            }
        }
    }

    /**
     * Full bind. The holder's class, fixed by onCreateViewHolder from the view type, selects the
     * branch. Each branch casts getItem(position) to the model class that produced that view type,
     * so a mismatch between getItemViewType and onCreateViewHolder would show up here as
     * ClassCastException. FooterViewHolder is the only branch that does not call getItem, since
     * its position lies past the end of the list.
     */
    override fun onBindViewHolder(baseHolder: BaseViewHolder, position: Int) {

        when (baseHolder) {
            is TextQuestionViewHolder -> {
                val textQuestion = getItem(position) as TextQuestion

                baseHolder.run {
                    val brandColorCode = brandColor
                    // Counts the items in viewModel.questions that are not SectionElement; for
                    // example, [Section, Text, Email, Section, Scale] gives 3. The walk over the
                    // whole list is repeated on every bind. It reads the view model's list rather
                    // than this adapter's, so the two must hold the same questions for the counter
                    // to match the screen.
                    val questionCount =
                        viewModel.questions.value.fold(0) { counter, item ->
                            if (item !is SectionElement) counter + 1 else counter
                        }
                    with(binding) {
                        // The question_counter resource receives questionNumber first and the
                        // total second. With questionNumber 2 and a total of 3, the first
                        // placeholder gets 2 and the second gets 3, so the resource's placeholders
                        // must be declared in that order.
                        questionsCounter.text = String.format(
                            itemView.resources.getString(R.string.question_counter),
                            textQuestion.questionNumber,
                            questionCount
                        )
                        // The section stripe is visible only when the question does not ask to
                        // hide it and sectionNumber passes isPositive. Setting isVisible to false
                        // makes the view GONE, which also resets a recycled row that showed the
                        // stripe.
                        sectionIndicatorView.isVisible =
                            textQuestion.sectionIndicatorHidden.not() && textQuestion.sectionNumber.isPositive()

                        // Title text and styling are handed to LabelStyler together with the
                        // question; this branch does not set tvQuestionTitle's text itself.
                        LabelStyler.setRequiredField(tvQuestionTitle, textQuestion)
                        tvQuestionDescription.text = textQuestion.description

                        defaultTextInputLayout.apply {
                            // Counter limit and counter visibility both come from maxLength. With
                            // 200 the layout counts up to 200. With 0 or a negative value the
                            // counter is switched off, although counterMaxLength still receives
                            // that raw value.
                            counterMaxLength = textQuestion.maxLength
                            isCounterEnabled = textQuestion.maxLength > 0
                            // The counter text and input box stroke take the brand colour only
                            // when brandColorCode passes isNotNullOrBlank. Otherwise the views
                            // keep whatever colours they currently have.
                            if (brandColorCode.isNotNullOrBlank()) {
                                questionsCounter.setTextColor(Color.parseColor(brandColorCode))
                                defaultTextInputLayout.setBoxStrokeColor(
                                    Color.parseColor(
                                        brandColorCode
                                    )
                                )
                            }
                        }

                        // setText below notifies every TextWatcher attached to the field. The
                        // watcher left by the previous bind of this recycled field must therefore
                        // come off first; otherwise loading question B's answer would be reported
                        // through the watcher still tied to question A. remove returns null for a
                        // field bound for the first time, and then nothing is detached.
                        answerWatchers.remove(etAnswerResponse)?.let { etAnswerResponse.removeTextChangedListener(it) }
                        // Only a non-blank answer is written into the field; with a blank answer
                        // the field is cleared.
                        if (textQuestion.answer.isNotNullOrBlank()) {
                            etAnswerResponse.setText(textQuestion.answer)
                        } else {
                            etAnswerResponse.setText("")
                        }

                        // The new watcher is attached only after setText, so loading the stored
                        // answer is not reported as an edit; only text changes after this point
                        // reach TextChangedWatcher. The also block records the watcher in
                        // answerWatchers before it is added.
                        etAnswerResponse.addTextChangedListener(
                            TextChangedWatcher(3, baseHolder, textQuestion).also { answerWatchers[etAnswerResponse] = it }
                        )

                        // setOnTouchListener and movementMethod each hold a single value.
                        // Reassigning them on every bind replaces the previous bind's objects,
                        // whereas addTextChangedListener above adds to a list and needs the
                        // explicit removal.
                        etAnswerResponse

                            .setOnTouchListener(
                                ScrollTouchListener(3)
                            )

                        etAnswerResponse.movementMethod = ScrollingMovementMethod()
                        // setOnEditorActionListener also replaces the earlier listener.
                        // EditorActionListener receives the holder but not the question.
                        etAnswerResponse.setOnEditorActionListener(
                            EditorActionListener(2, baseHolder)
                        )
                        etAnswerResponse.apply {
                            // A LengthFilter caps input at maxLength; with maxLength 10, pasting
                            // 15 characters keeps the first 10. The filters array is assigned only
                            // when maxLength passes isPositive.
                            if (textQuestion.maxLength.isPositive()) {
                                filters = arrayOf<InputFilter>(
                                    InputFilter.LengthFilter(textQuestion.maxLength)
                                )
                            }
                        }

                        // validationErrors is read once per bind. While it is null the whole let
                        // block is skipped, and the indicator, border and colours stay as the view
                        // already shows them. When it holds a collection, this row shows its error
                        // state only if that collection contains this question's entry.
                        val validationErrors = viewModel.validationErrors.value

                        validationErrors?.let {
                            // The entry is built fresh from the question and the holder's key(),
                            // so the match depends on how ValidationError compares instances. A
                            // different question object or key finds no match, and the row is
                            // drawn without an error.
                            if (validationErrors.contains(ValidationError(textQuestion, baseHolder.key()))) {
                                // In the error state the counter and box stroke receive the brand
                                // colour again. With a brandColor that fails isNotNullOrBlank, no
                                // colour changes and only the indicator and border mark the row.
                                if (brandColorCode.isNotNullOrBlank()) {
                                    binding.questionsCounter.setTextColor(
                                        Color.parseColor(
                                            brandColorCode
                                        )
                                    )
                                    binding.defaultTextInputLayout.setBoxStrokeColor(
                                        Color.parseColor(
                                            brandColorCode
                                        )
                                    )
                                }
                                // The error state makes the included indicator visible and swaps
                                // the content background for question_error_border. That drawable
                                // is loaded through DrawableLoader with the root's context.
                                includeValidationError.errorIndicator.visibility = View.VISIBLE
                                binding.content.background = DrawableLoader.getDrawable(
                                    root.context,
                                    R.drawable.question_error_border
                                )
                            } else {
                                // Clearing sets the indicator to GONE and the content background
                                // to null. Null removes whatever background content had, not only
                                // the error border.
                                includeValidationError.errorIndicator.visibility = View.GONE
                                binding.content.background = null
                            }
                        }
                    }
                }
            }
            is SectionViewHolder -> {
                // Section rows have no answer, counter or validation handling. Only the title and
                // the expandable description are bound, and the view model is not read.
                val sectionElement = getItem(position) as SectionElement

                baseHolder.run {
                    binding.tvQuestionTitle.text = sectionElement.title
                    binding.tvQuestionDescription.apply {
                        // The description is also set as contentDescription, so screen readers
                        // announce the model's description text regardless of what
                        // setExpandableText displays.
                        contentDescription = sectionElement.description
                        setExpandableText(sectionElement.description)
                    }
                }
            }
            is EmailViewHolder -> {
                // Email rows follow the text branch step by step, with two differences:
                // brandColorCode is captured before entering run, and the error state is drawn by
                // the holder's showRequiredError instead of inline.
                val emailQuestion = getItem(position) as EmailQuestion
                val brandColorCode = brandColor
                baseHolder.run {
                    val questionCount =
                        viewModel.questions.value.fold(0) { counter, item ->
                            if (item !is SectionElement) counter + 1 else counter
                        }
                    with(binding) {
                        questionsCounter.text = String.format(
                            itemView.resources.getString(R.string.question_counter),
                            emailQuestion.questionNumber,
                            questionCount
                        )
                        sectionIndicatorView.isVisible =
                            emailQuestion.sectionIndicatorHidden.not() && emailQuestion.sectionNumber.isPositive()

                        LabelStyler.setRequiredField(tvQuestionTitle, emailQuestion)
                        tvQuestionDescription.text = emailQuestion.description
                        defaultTextInputLayout.apply {
                            counterMaxLength = emailQuestion.maxLength
                            isCounterEnabled = emailQuestion.maxLength > 0

                            if (brandColorCode.isNotNullOrBlank()) {
                                questionsCounter.setTextColor(Color.parseColor(brandColorCode))
                                defaultTextInputLayout.setBoxStrokeColor(
                                    Color.parseColor(
                                        brandColorCode
                                    )
                                )
                            }
                        }
                        // Detach, load and reattach happen in the same order as in the text
                        // branch, so the stored email answer does not pass through a watcher
                        // belonging to another question.
                        answerWatchers.remove(etAnswerResponse)?.let { etAnswerResponse.removeTextChangedListener(it) }
                        if (emailQuestion.answer.isNotNullOrBlank()) {
                            etAnswerResponse.setText(emailQuestion.answer)
                        } else {
                            etAnswerResponse.setText("")
                        }
                        etAnswerResponse.addTextChangedListener(
                            TextChangedWatcher(1, baseHolder, emailQuestion).also { answerWatchers[etAnswerResponse] = it }
                        )
                        etAnswerResponse.setOnTouchListener(
                            ScrollTouchListener(1)
                        )
                        etAnswerResponse.movementMethod = ScrollingMovementMethod()
                        etAnswerResponse.setOnEditorActionListener(
                            EditorActionListener(0, baseHolder)
                        )
                        etAnswerResponse.apply {
                            if (emailQuestion.maxLength.isPositive()) {
                                filters = arrayOf<InputFilter>(
                                    InputFilter.LengthFilter(emailQuestion.maxLength)
                                )
                            }
                        }

                        val validationErrors = viewModel.validationErrors.value
                        validationErrors?.let {
                            if (validationErrors.contains(ValidationError(emailQuestion, baseHolder.key()))) {
                                // showRequiredError receives the field_required_label and
                                // required_questions_error strings and the brand colour, and the
                                // holder decides what it draws. The clearing path below is still
                                // done inline here.
                                baseHolder.showRequiredError(
                                    root.context.getString(R.string.field_required_label),
                                    root.context.getString(R.string.required_questions_error),
                                    brandColorCode
                                )
                            } else {
                                includeValidationError.errorIndicator.visibility = View.GONE
                                binding.content.background = null
                            }
                        }

                        // When the question has brandColorEnabled set, the holder applies
                        // brandColor after the error handling, so its styling is the last one
                        // written in this bind. The payload overload calls the same method for an
                        // EmailBrandPayload without running a full bind.
                        if (emailQuestion.brandColorEnabled) {
                            baseHolder.applyBrandColor(brandColorCode)
                        }
                    }
                }
            }
            is PhoneNumberViewHolder -> {
                // Phone rows repeat the email branch, including showRequiredError for the error
                // state and applyBrandColor when brandColorEnabled is set. They differ in the
                // model class and in the integer arguments given to the listener constructors.
                val phoneNumberQuestion = getItem(position) as PhoneNumberQuestion
                val brandColorCode = brandColor
                baseHolder.run {
                    val questionCount =
                        (viewModel.questions.value.fold(0) { total, next ->
                            if (next !is SectionElement) total + 1 else total
                        })

                    with(binding) {
                        questionsCounter.text = String.format(
                            itemView.resources.getString(R.string.question_counter),
                            phoneNumberQuestion.questionNumber,
                            questionCount
                        )
                        sectionIndicatorView.isVisible =
                            phoneNumberQuestion.sectionIndicatorHidden.not() && phoneNumberQuestion.sectionNumber.isPositive()

                        LabelStyler.setRequiredField(
                            binding.tvQuestionTitle,
                            phoneNumberQuestion
                        )
                        tvQuestionDescription.text = phoneNumberQuestion.description
                        defaultTextInputLayout.apply {
                            counterMaxLength = phoneNumberQuestion.maxLength
                            isCounterEnabled = phoneNumberQuestion.maxLength > 0

                            if (brandColorCode.isNotNullOrBlank()) {
                                binding.questionsCounter.setTextColor(Color.parseColor(brandColorCode))
                                binding.defaultTextInputLayout.setBoxStrokeColor(
                                    Color.parseColor(
                                        brandColorCode
                                    )
                                )

                            }
                        }
                        // As in the other text fields, the old watcher is removed before setText
                        // so the stored phone answer is not reported through it. The new watcher
                        // is added afterwards.
                        answerWatchers.remove(etAnswerResponse)?.let { etAnswerResponse.removeTextChangedListener(it) }
                        if (phoneNumberQuestion.answer.isNotNullOrBlank()) {
                            etAnswerResponse.setText(phoneNumberQuestion.answer)
                        } else {
                            etAnswerResponse.setText("")
                        }
                        etAnswerResponse.addTextChangedListener(
                            TextChangedWatcher(2, baseHolder, phoneNumberQuestion).also { answerWatchers[etAnswerResponse] = it }
                        )
                        etAnswerResponse
                            .setOnTouchListener(
                                ScrollTouchListener(2)
                            )
                        etAnswerResponse.movementMethod = ScrollingMovementMethod()
                        etAnswerResponse.setOnEditorActionListener(
                            EditorActionListener(1, baseHolder)
                        )
                        etAnswerResponse.apply {
                            if (phoneNumberQuestion.maxLength.isPositive()) {
                                filters = arrayOf<InputFilter>(
                                    InputFilter.LengthFilter(phoneNumberQuestion.maxLength)
                                )
                            }
                        }
                        val validationErrors = viewModel.validationErrors.value
                        validationErrors?.let {
                            if (validationErrors.contains(ValidationError(phoneNumberQuestion, baseHolder.key()))) {
                                baseHolder.showRequiredError(
                                    root.context.getString(R.string.field_required_label),
                                    root.context.getString(R.string.required_questions_error),
                                    brandColorCode
                                )
                            } else {
                                includeValidationError.errorIndicator.visibility = View.GONE
                                binding.content.background = null
                            }
                        }

                        // The same applyBrandColor is reached without a full bind when a
                        // PhoneBrandPayload arrives through the payload overload.
                        if (phoneNumberQuestion.brandColorEnabled) {
                            baseHolder.applyBrandColor(brandColorCode)
                        }
                    }
                }
            }
            is DateTimeViewHolder -> {
                // This row binds two fields from one DateTimeQuestion: dateAnswer goes into
                // dateResponse and timeAnswer into timeResponse, and each field opens its own
                // Material picker. Both pickers are built anew on every bind and captured by the
                // fields' click listeners. A recycled row therefore opens pickers built for the
                // question it currently shows.
                val dateTimeQuestion = getItem(position) as DateTimeQuestion
                val brandColorCode = brandColor
                baseHolder.run {
                    val questionCount =
                        (viewModel.questions.value.fold(0) { total, next ->
                            if (next !is SectionElement) total + 1 else total
                        })
                    with(binding) {
                        questionsCounter.text = String.format(
                            itemView.resources.getString(R.string.question_counter),
                            dateTimeQuestion.questionNumber,
                            questionCount
                        )
                        LabelStyler.setRequiredField(
                            tvQuestionTitle as TextView,
                            dateTimeQuestion
                        )
                        tvQuestionDescription.text = dateTimeQuestion.description
                        sectionIndicatorView.isVisible =
                            dateTimeQuestion.sectionIndicatorHidden.not() && dateTimeQuestion.sectionNumber.isPositive()

                        if (brandColorCode.isNotNullOrBlank()) {
                            binding.questionsCounter.setTextColor(Color.parseColor(brandColorCode))
                        }

                        val dateField = dateResponse as TextInputEditText
                        // currentDateLong is a val assigned in both branches below, but it reaches
                        // the picker only when a dateAnswer exists.
                        val currentDateLong: Long
                        // A stored dateAnswer is parsed by AppUtils.parseCalendarDate. It is shown
                        // with the pattern "MMM d, yyyy": abbreviated month, day without a leading
                        // zero, a comma and a four-digit year. The same millis become the picker's
                        // initial selection below.
                        if (dateTimeQuestion.dateAnswer.isNotNullOrBlank()) {
                            val currentMonthDate =
                                AppUtils.parseCalendarDate(dateTimeQuestion.dateAnswer).timeInMillis
                            currentDateLong = currentMonthDate
                            val formatter = SimpleDateFormat(
                                "MMM d, yyyy",
                                Locale.getDefault()
                            )
                            // The formatter is pinned to UTC, the zone MaterialDatePicker uses for
                            // its selections. If the parsed value falls at midnight UTC,
                            // formatting in a zone west of UTC would show the previous day.
                            formatter.timeZone = TimeZone.getTimeZone("UTC")
                            dateField.setText(formatter.format(currentMonthDate))
                        } else {
                            // Without an answer the current time is taken only to give the val a
                            // value. The date field's text is not touched in this branch, and the
                            // picker gets no selection.
                            val calendar = Calendar.getInstance()
                            currentDateLong = calendar.timeInMillis
                        }
                        val timeField = timeResponse as TextInputEditText
                        val hour: Int
                        val minute: Int
                        // timeAnswer is read as hour, colon, minutes, space and an AM or PM
                        // marker. For "3:45 PM", substringBefore(':') gives "3", the PM rule lifts
                        // it to 15, and substringAfter(':') followed by substringBefore(' ') gives
                        // "45". A part that is not an integer, such as "3:4x PM", makes toInt
                        // throw NumberFormatException during the bind.
                        if (dateTimeQuestion.timeAnswer.isNotNullOrBlank()) {
                            var hourInt =
                                dateTimeQuestion.timeAnswer.substringBefore(":").toInt()
                            // PM adds 12 to any hour below 12, so "12:30 PM" stays 12. AM maps
                            // only hour 12 to 0, so "12:05 AM" becomes 0:05 and "9:00 AM" stays 9.
                            // Without a space, substringAfter(' ') returns the whole string, so
                            // "14:20" matches neither marker and stays 14:20. The markers are
                            // compared exactly, so lowercase "pm" is not converted.
                            if (dateTimeQuestion.timeAnswer.substringAfter(" ") == "PM" && hourInt < 12) {
                                hourInt += 12
                            } else if (dateTimeQuestion.timeAnswer.substringAfter(" ") == "AM" && hourInt == 12) {
                                hourInt = 0
                            }
                            val minutesInt =
                                dateTimeQuestion.timeAnswer.substringAfter(":")
                                    .substringBefore(" ").toInt()
                            // hour and minute keep the 24-hour values so the time picker below can
                            // be preset with them.
                            hour = hourInt
                            minute = minutesInt
                            // The time field shows what D_2.r returns for the converted 24-hour
                            // hour and the minutes.
                            timeField
                                .setText(D_2.r(hourInt, minutesInt))
                        } else {
                            // Without an answer, hour and minute are 0 only to give the vals a
                            // value. They reach the picker only when timeAnswer is present, and
                            // the time field's text is not touched.
                            hour = 0
                            minute = 0
                        }
                        // The date picker takes its title from date_picker_title. It receives the
                        // stored date as its initial selection in UTC milliseconds when there is
                        // one, and otherwise opens at MaterialDatePicker's default.
                        val datePicker =
                            MaterialDatePicker.Builder.datePicker()
                                .setTitleText(
                                    root.context.getString(R.string.date_picker_title)
                                )
                        if (dateTimeQuestion.dateAnswer.isNotNullOrBlank()) {
                            datePicker.setSelection(currentDateLong)
                        }
                        val picker = datePicker.build()
                        // A confirmed selection goes through DatePickerListener to a
                        // MultiActionFunction holding the holder and this question object. No
                        // cancel or dismiss listener is added here.
                        picker.addOnPositiveButtonClickListener(
                            DatePickerListener(
                                1,
                                MultiActionFunction(
                                    3,
                                    baseHolder,
                                    dateTimeQuestion
                                )
                            )
                        )
                        // Tapping the date field hands this bind's picker and the holder to
                        // DispatchingClickListener. setOnClickListener replaces the previous
                        // bind's listener, so an older picker can no longer be opened from this
                        // field.
                        dateField.setOnClickListener(
                            DispatchingClickListener(
                                3,
                                picker,
                                baseHolder
                            )
                        )
                        // The clock format follows AppUtils.currentTimeFormat(): 24-hour when
                        // is24HourFormat is true, otherwise 12-hour with AM and PM. This changes
                        // only how the picker displays time. setHour below takes a 24-hour value,
                        // for example 15 for 3 PM.
                        val time = AppUtils.currentTimeFormat()
                        val timePickerBuilder =
                            MaterialTimePicker.Builder()
                                .setTimeFormat(
                                    if (time.is24HourFormat) {
                                        TimeFormat.CLOCK_24H
                                    } else {
                                        TimeFormat.CLOCK_12H
                                    }
                                )
                        // Hour and minute are preset only when an answer exists. With a blank
                        // answer the picker opens at the builder's default time.
                        if (dateTimeQuestion.timeAnswer.isNotNullOrBlank()) {
                            timePickerBuilder.setHour(hour)
                            timePickerBuilder.setMinute(minute)
                        }

                        val timePickerTitle = root.context.getString(
                            R.string.time_picker_title
                        )
                        val timePicker = timePickerBuilder
                            .setTitleText(timePickerTitle)
                            .build()
                        // ActionClickListener receives the picker instance together with the
                        // holder and the question, so a confirmation is tied to this bind's picker
                        // and question.
                        timePicker.addOnPositiveButtonClickListener(
                            ActionClickListener(
                                timePicker,
                                baseHolder,
                                dateTimeQuestion,
                                1
                            )
                        )
                        timeField.setOnClickListener(
                            DispatchingClickListener(
                                4,
                                timePicker,
                                baseHolder
                            )
                        )
                        // The two layouts are handled separately so each field can carry its own
                        // required message. errorBinding is the indicator shared by the whole row.
                        val dateLayout = dateInputLayout as TextInputLayout
                        val timeLayout = timeInputLayout as TextInputLayout
                        val errorBinding = includeValidationError as ErrorBinding
                        val validationErrors = viewModel.validationErrors.value
                        validationErrors?.let {
                            // When the question is flagged, each field is marked only if its own
                            // text is empty. With a date chosen and no time, only the time layout
                            // gets field_required_label. The row's indicator and error border
                            // appear whenever the question is flagged, even if both fields hold
                            // text.
                            if (validationErrors.contains(ValidationError(dateTimeQuestion, baseHolder.key()))) {
                                if (dateField.text.isNullOrEmpty()) {
                                    if (brandColorCode.isNotNullOrBlank()) {
                                        binding.questionsCounter.setTextColor(
                                            Color.parseColor(
                                                brandColorCode
                                            )
                                        )
                                        dateLayout.setBoxStrokeColor(
                                            Color.parseColor(
                                                brandColorCode
                                            )
                                        )

                                    }
                                    // Setting error on the layout shows field_required_label under
                                    // that field and leaves the other field untouched.
                                    dateLayout.error = root.context
                                        .getString(R.string.field_required_label)
                                }
                                if (timeField.text.isNullOrEmpty()) {
                                    if (brandColorCode.isNotNullOrBlank()) {
                                        binding.questionsCounter.setTextColor(
                                            Color.parseColor(
                                                brandColorCode
                                            )
                                        )
                                        timeLayout.setBoxStrokeColor(
                                            Color.parseColor(
                                                brandColorCode
                                            )
                                        )
                                    }
                                    timeLayout.error = root.context
                                        .getString(R.string.field_required_label)
                                }
                                // The content view is cast to ConstraintLayout before its
                                // background is swapped for question_error_border.
                                errorBinding.errorIndicator.visibility = View.VISIBLE
                                (content as ConstraintLayout).background = DrawableLoader.getDrawable(
                                    root.context,
                                    R.drawable.question_error_border
                                )
                            } else {
                                // Clearing resets both layouts' error text together with the
                                // indicator and the border. A row that was flagged before being
                                // recycled loses all of its error marks once its new question is
                                // not in the collection.
                                errorBinding.errorIndicator.visibility = View.GONE
                                dateLayout.error = null
                                timeLayout.error = null
                                (content as ConstraintLayout).background = null
                            }
                        }
                    }
                }
            }
            is TimeQuestionViewHolder -> {
                // Time-only rows reuse the DateTimeQuestion model and read only its timeAnswer. It
                // is converted to 24-hour values with the same AM/PM rules as the combined row,
                // and a non-integer part makes toInt throw.
                val timeQuestion = getItem(position) as DateTimeQuestion
                val brandColorCode = brandColor
                baseHolder.run {
                    val questionCount =
                        (viewModel.questions.value.fold(0) { total, next ->
                            if (next !is SectionElement) total + 1 else total
                        })
                    with(binding) {
                        questionsCounter.text = String.format(
                            itemView.resources.getString(R.string.question_counter),
                            timeQuestion.questionNumber,
                            questionCount
                        )
                        sectionIndicatorView.isVisible =
                            timeQuestion.sectionIndicatorHidden.not() && timeQuestion.sectionNumber.isPositive()
                        LabelStyler.setRequiredField(tvQuestionTitle, timeQuestion)
                        tvQuestionDescription.text = timeQuestion.description

                        if (brandColorCode.isNotNullOrBlank()) {
                            binding.questionsCounter.setTextColor(Color.parseColor(brandColorCode))
                        }
                        // etAnswerResponse is written only when timeAnswer is present; the branch
                        // has no else.
                        if (timeQuestion.timeAnswer.isNotNullOrBlank()) {
                            var hourInt =
                                timeQuestion.timeAnswer.substringBefore(":").toInt()
                            if (timeQuestion.timeAnswer.substringAfter(" ") == "PM" && hourInt < 12) {
                                hourInt += 12
                            } else if (timeQuestion.timeAnswer.substringAfter(" ") == "AM" && hourInt == 12) {
                                hourInt = 0
                            }
                            val minutesInt =
                                timeQuestion.timeAnswer.substringAfter(":")
                                    .substringBefore(" ").toInt()
                            etAnswerResponse
                                .setText(D_2.r(hourInt, minutesInt))
                        }
                        val timePickerTitle = root.context.getString(
                            R.string.time_picker_title
                        )
                        // This picker gets only a title from the builder, so its clock format and
                        // initial time are the builder's defaults.
                        val timePicker = MaterialTimePicker.Builder()
                            .setTitleText(timePickerTitle)
                            .build()
                        // Confirmation goes to ActionClickListener with the picker, holder and
                        // question, in the same way as the combined row's time picker.
                        timePicker.addOnPositiveButtonClickListener(
                            ActionClickListener(
                                timePicker,
                                baseHolder,
                                timeQuestion,
                                4
                            )
                        )
                        // Tapping the field opens this bind's picker through
                        // DispatchingClickListener, which replaces the previous bind's listener.
                        etAnswerResponse.setOnClickListener(
                            DispatchingClickListener(
                                6,
                                timePicker,
                                baseHolder
                            )
                        )
                        val validationErrors = viewModel.validationErrors.value
                        validationErrors?.let {
                            // When the question is flagged, the layout gets field_required_label
                            // only while the field is empty. The indicator and border appear
                            // whenever the question is flagged.
                            if (validationErrors.contains(ValidationError(timeQuestion, baseHolder.key()))) {
                                if (etAnswerResponse.text.isNullOrEmpty()) {
                                    if (brandColorCode.isNotNullOrBlank()) {
                                        binding.questionsCounter.setTextColor(
                                            Color.parseColor(
                                                brandColorCode
                                            )
                                        )
                                        defaultTextInputLayout.setBoxStrokeColor(
                                            Color.parseColor(
                                                brandColorCode
                                            )
                                        )
                                    }
                                    defaultTextInputLayout.error = root.context
                                        .getString(R.string.field_required_label)
                                }
                                includeValidationError.errorIndicator.visibility = View.VISIBLE
                                content.background = DrawableLoader.getDrawable(
                                    root.context,
                                    R.drawable.question_error_border
                                )
                            } else {
                                includeValidationError.errorIndicator.visibility = View.GONE
                                defaultTextInputLayout.error = null
                                content.background = null
                            }
                        }
                    }
                }
            }
            is DateChoiceViewHolder -> {
                // Date-only rows read dateAnswer from the DateTimeQuestion. They display it with
                // the same UTC "MMM d, yyyy" formatter as the combined row, after parsing with
                // AppUtils.parseCalendarDate.
                val dateQuestion = getItem(position) as DateTimeQuestion
                val brandColorCode = brandColor
                baseHolder.run {
                    val questionCount =
                        (viewModel.questions.value.fold(0) { total, next ->
                            if (next !is SectionElement) total + 1 else total
                        })
                    with(binding) {
                        questionsCounter.text = String.format(
                            itemView.resources.getString(R.string.question_counter),
                            dateQuestion.questionNumber,
                            questionCount
                        )
                        LabelStyler.setRequiredField(tvQuestionTitle, dateQuestion)
                        tvQuestionDescription.text = dateQuestion.description

                        if (dateQuestion.dateAnswer.isNotNullOrBlank()) {
                            val formatter = SimpleDateFormat(
                                "MMM d, yyyy",
                                Locale.getDefault()
                            )
                            formatter.timeZone = TimeZone.getTimeZone("UTC")
                            etAnswerResponse.setText(
                                formatter.format(
                                    AppUtils.parseCalendarDate(dateQuestion.dateAnswer).timeInMillis
                                )
                            )
                        } else {
                            Calendar.getInstance().timeInMillis
                        }
                        sectionIndicatorView.isVisible =
                            dateQuestion.sectionIndicatorHidden.not() && dateQuestion.sectionNumber.isPositive()

                        if (brandColorCode.isNotNullOrBlank()) {
                            binding.questionsCounter.setTextColor(Color.parseColor(brandColorCode))
                        }
                        // This picker is built without setSelection, so it opens at
                        // MaterialDatePicker's default selection even when a stored date is
                        // displayed. A confirmed date goes through DatePickerListener to a
                        // MultiActionFunction holding the holder and the question.
                        val picker = MaterialDatePicker.Builder.datePicker()
                            .setTitleText(
                                root.context.getString(R.string.date_picker_title)
                            )
                            .build()
                        picker.addOnPositiveButtonClickListener(
                            DatePickerListener(
                                0,
                                MultiActionFunction(
                                    4,
                                    baseHolder,
                                    dateQuestion
                                )
                            )
                        )
                        // setOnClickListener replaces the earlier listener, so the field opens
                        // only the picker built in this bind.
                        etAnswerResponse.setOnClickListener(
                            DispatchingClickListener(
                                2,
                                picker,
                                baseHolder
                            )
                        )
                        val validationErrors = viewModel.validationErrors.value
                        validationErrors?.let {
                            // Error handling matches the time-only row: the required message
                            // depends on the field being empty, while the indicator and border
                            // depend only on the question being flagged.
                            if (validationErrors.contains(ValidationError(dateQuestion, baseHolder.key()))) {
                                if (etAnswerResponse.text.isNullOrEmpty()) {
                                    if (brandColorCode.isNotNullOrBlank()) {
                                        binding.questionsCounter.setTextColor(
                                            Color.parseColor(
                                                brandColorCode
                                            )
                                        )
                                        defaultTextInputLayout.setBoxStrokeColor(
                                            Color.parseColor(
                                                brandColorCode
                                            )
                                        )
                                    }
                                    defaultTextInputLayout.error = root.context
                                        .getString(R.string.field_required_label)
                                }
                                includeValidationError.errorIndicator.visibility = View.VISIBLE
                                content.background = DrawableLoader.getDrawable(
                                    root.context,
                                    R.drawable.question_error_border
                                )
                            } else {
                                includeValidationError.errorIndicator.visibility = View.GONE
                                defaultTextInputLayout.error = null
                                content.background = null
                            }
                        }
                    }
                }
            }
            is RadioOptionRowHolder -> {
                // Single-choice rows pass the question and the current brandColor to the holder's
                // bind. During a full bind this adapter does not touch their views itself.
                baseHolder.bind(getItem(position) as SingleSelectionQuestion, brandColor)
            }
            is RadioOptionHolder -> {
                baseHolder.bind(getItem(position) as SingleOptionQuestion, brandColor)
            }
            is MultipleSelectionViewHolder -> {
                // Multi-select rows hold a nested RecyclerView of options, which is bound here
                // rather than in the holder.
                val selectionQuestion = getItem(position) as MultipleSelectionQuestion
                val brandColorCode = brandColor

                baseHolder.run {
                    // Several binding fields are cast to concrete view classes in this branch, so
                    // FormQuestionBinding must hold views of those classes or the cast throws
                    // ClassCastException.
                    if (brandColorCode.isNotNullOrBlank()) {
                        (binding.questionsCounter as AppCompatTextView).setTextColor(
                            Color.parseColor(brandColorCode)
                        )
                    }
                    val questionCount =
                        (viewModel.questions.value.fold(0) { total, next ->
                            if (next !is SectionElement) total + 1 else total
                        })
                    with(binding) {
                        (questionsCounter as AppCompatTextView).text = String.format(
                            itemView.resources.getString(R.string.question_counter),
                            selectionQuestion.questionNumber,
                            questionCount
                        )
                        sectionIndicatorView.isVisible =
                            selectionQuestion.sectionIndicatorHidden.not() && selectionQuestion.sectionNumber.isPositive()

                        LabelStyler.setRequiredField(tvQuestionTitle as TextView, selectionQuestion)
                        (tvQuestionDescription as TextView).text = selectionQuestion.description

                        // A new MultipleSelectionAdapter is created on every bind with brandColor,
                        // the view model and a UiActionLambda tied to this holder, and it replaces
                        // the nested list's adapter. The option rows are therefore rebuilt from
                        // selectionQuestion.options each time the question row is bound.
                        val adapter =
                            MultipleSelectionAdapter(
                                3,
                                brandColorCode,
                                viewModel,
                                UiActionLambda(3, baseHolder)
                            )
                        adapter.submitList(selectionQuestion.options)
                        (options as RecyclerView).adapter = adapter
                        val errorBinding = includeValidationError as ErrorBinding
                        val validationErrors = viewModel.validationErrors.value
                        validationErrors?.let {
                            // The error state here changes only the indicator, the border and the
                            // counter colour; this row has no text input layout to carry a
                            // required message.
                            if (validationErrors.contains(ValidationError(selectionQuestion, baseHolder.key()))) {
                                if (brandColorCode.isNotNullOrBlank()) {
                                    (questionsCounter as AppCompatTextView).setTextColor(
                                        Color.parseColor(brandColorCode)
                                    )
                                }
                                errorBinding.errorIndicator.visibility = View.VISIBLE
                                (content as ConstraintLayout).background = DrawableLoader.getDrawable(
                                    (root as ConstraintLayout).context,
                                    R.drawable.question_error_border
                                )
                            } else {
                                errorBinding.errorIndicator.visibility = View.GONE
                                (content as ConstraintLayout).background = null
                            }
                        }
                    }
                }
            }
            is MultipleOptionViewHolder -> {
                // Multi-option, scale, e-signature and file-upload rows are bound entirely by
                // their holders, each given the question and brandColor.
                baseHolder.bind(getItem(position) as MultipleOptionQuestion, brandColor)
            }
            is ScaleViewHolder -> {
                // Only the scale holder receives selectedValue as well.
                baseHolder.bind(getItem(position) as ScaleQuestion, brandColor, selectedValue)
            }
            is ESignatureViewHolder -> {
                baseHolder.bind(getItem(position) as ESignatureQuestion, brandColor)
            }
            is FileUploadViewHolder -> {
                baseHolder.bind(getItem(position) as FileUploadQuestion, brandColor)
            }
            is FooterViewHolder -> {

                // The footer has no model item. Its two clickable views get a FooterClickListener
                // built with the holder and an integer of their own. brandColor tints the link
                // text and the button background when it passes isNotNullOrBlank.
                baseHolder.run {
                    val brandColorCode = brandColor
                    val submitButton = binding.submitButton as MaterialButton
                    submitButton.setOnClickListener(FooterClickListener(baseHolder, 0))

                    val privacyPolicyLink = binding.privacyPolicyLink as AppCompatTextView
                    privacyPolicyLink.setOnClickListener(FooterClickListener(baseHolder, 1))

                    if (brandColorCode.isNotNullOrBlank()) {
                        privacyPolicyLink.setTextColor(Color.parseColor(brandColorCode))
                        submitButton.setBackgroundColor(Color.parseColor(brandColorCode))
                    }
                }
            }
        }
    }

    /**
     * Partial bind. RecyclerView passes any payloads queued for this position by notifyItemChanged
     * or by a list diff. Only the row parts that match a payload's type and the holder's class are
     * updated. A payload that matches no check changes nothing, and the full bind does not run.
     */
    override fun onBindViewHolder(
        baseHolder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads the full bind runs, so a plain notifyItemChanged redraws the whole row.
        if (payloads.isEmpty()) {
            onBindViewHolder(baseHolder, position)
        } else {
            // Boolean payloads are checked on the first element only. For a RadioOptionHolder,
            // true makes binding.controlView VISIBLE and false makes it GONE.
            if (payloads.first() is Boolean && baseHolder is RadioOptionHolder) {
                baseHolder.run {
                    (binding.controlView as RadioGroup)
                        .isVisible = payloads.first() as Boolean
                }
            }
            // An AttachmentsPayload, also taken from the first element, redraws a file-upload
            // row's attachment list, attach button state and error message without calling the
            // holder's bind.
            if (payloads.first() is AttachmentsPayload && baseHolder is FileUploadViewHolder) {
                val attachments = payloads.first() as AttachmentsPayload
                val fileUploadQuestion = getItem(position) as FileUploadQuestion
                baseHolder.run {
                    // The attachments list gets a new AttachmentsAdapter built from the holder's
                    // view model and clickType(), replacing the adapter it had before.
                    val adapter =
                        AttachmentsAdapter(
                            baseHolder.viewModel,
                            baseHolder.clickType()
                        )
                    adapter.submitList(attachments.attachments)
                    (binding.rvAttachments as RecyclerView).adapter = adapter
                    // The question's own attachments collection is cleared and refilled in place
                    // from the payload, so other code holding that collection sees the new
                    // contents. Inside run, this.attachments is the question's collection. Without
                    // the qualifier the name would resolve to the local payload variable, because
                    // locals take precedence over receiver members.
                    fileUploadQuestion.run {
                        this.attachments.apply {
                            clear()
                            addAll(attachments.attachments)
                        }
                    }

                    val attachFileButton = binding.controlView as MaterialButton
                    // The attach button stays enabled while fewer attachments than
                    // viewModel.maxAttachments are present: with a limit of 5, four attachments
                    // leave it enabled and five disable it. The labelled this reaches the
                    // adapter's view model rather than a member of the run receiver.
                    if (attachments.attachments.size < this@QuestionsAdapter.viewModel.maxAttachments) {
                        attachFileButton.isEnabled = true
                    } else {
                        attachFileButton.isEnabled = false
                    }

                    val errorBinding = binding.includeValidationError as ErrorBinding
                    // A non-blank errorMessage shows the indicator and the error border and writes
                    // the message into tv_error_message inside the indicator. A blank one hides
                    // the indicator and clears the content background.
                    if (attachments.errorMessage.isNotNullOrBlank()) {
                        errorBinding.errorIndicator.visibility =
                            View.VISIBLE
                        (binding.content as ConstraintLayout).background =
                            DrawableLoader.getDrawable(
                                (binding.root as ConstraintLayout).context, R.drawable.question_error_border
                            )
                        errorBinding
                            .errorIndicator.findViewById<TextView>(R.id.tv_error_message).apply {
                                text = attachments.errorMessage
                            }
                    } else {
                        errorBinding.errorIndicator.visibility =
                            View.GONE
                        (binding.content as ConstraintLayout).background = null
                    }
                }
            }

            // Brand payloads are matched on the last element, unlike the checks above. When
            // several payloads are batched for one position, the brand refresh runs only if a
            // brand payload was queued last. Either kind only reapplies brandColor through the
            // holder.
            if (payloads.last() is EmailBrandPayload && baseHolder is EmailViewHolder) {
                baseHolder.applyBrandColor(brandColor)
            }
            if (payloads.last() is PhoneBrandPayload && baseHolder is PhoneNumberViewHolder) {
                baseHolder.applyBrandColor(brandColor)
            }
        }
    }

    /**
     * Creates the holder for a view type returned by getItemViewType. Most branches inflate a
     * layout through LayoutInflaterHelper and look up each child by ID with ViewFinder. A missing
     * child makes them throw NullPointerException naming that ID's resource. The views then go
     * into a binding, and the binding goes with viewModel into the holder. The inflated root is
     * cast to ConstraintLayout, so changing a layout's root element to another class makes
     * creation throw ClassCastException.
     */
    override fun onCreateViewHolder(root: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            -1 -> {
                // Section rows use form_section_element_item. Their description is an
                // ExpandableTextView, which the full bind fills through setExpandableText.
                LayoutInflaterHelper.inflate(root, R.layout.form_section_element_item, root, false).run {
                    ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                resources.getResourceName(
                                    R.id.content
                                )
                            }"
                        )
                    ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                resources.getResourceName(
                                    R.id.questionsCounter
                                )
                            }"
                        )
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<ExpandableTextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    val binding = SectionElementBinding(
                        this as ConstraintLayout,
                        sectionIndicatorView,
                        tvQuestionDescription,
                        tvQuestionTitle
                    )
                    // SectionViewHolder receives the same viewModel as every other holder,
                    // although the section's full bind reads only the item.
                    SectionViewHolder(binding, viewModel)
                }
            }
            0 -> {
                LayoutInflaterHelper.inflate(root, R.layout.form_question_text_item, root, false).run {
                    val content =
                        ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    val defaultTextInputLayout =
                        ViewFinder.findChildView<TextInputLayout>(R.id.default_text_input_layout, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.default_text_input_layout
                                    )
                                }"
                            )
                    val divider2 =
                        ViewFinder.findChildView<View>(R.id.divider2, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.divider2
                                    )
                                }"
                            )
                    val etAnswerResponse =
                        ViewFinder.findChildView<TextInputEditText>(R.id.et_answer_response, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.et_answer_response
                                    )
                                }"
                            )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    // This layout names the view requiredFieldLabel, while most other layouts use
                    // required_field_label. Each lookup must use its own layout's ID or creation
                    // throws.
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.requiredFieldLabel, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.requiredFieldLabel
                                    )
                                }"
                            )
                    // ErrorBinding.bind wraps that view, and the full bind reaches its
                    // errorIndicator through includeValidationError.
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    // DatePickerBinding is used here for a text question, with a trailing integer.
                    // The same class is built with other argument lists for the phone, email, date
                    // and time rows.
                    val binding = DatePickerBinding(
                        this as ConstraintLayout,
                        content,
                        defaultTextInputLayout,
                        divider2,
                        etAnswerResponse,
                        questionsCounter,
                        includeValidationError,
                        sectionIndicatorView,
                        tvQuestionDescription,
                        tvQuestionTitle,
                        3
                    )
                    TextQuestionViewHolder(binding, viewModel)
                }
            }
            1 -> {
                // Single-option rows (view type 1) find the RadioGroup by the radioGroup ID and
                // pass it, with a dropdown menu and its layout, to FormItemSingleChoiceBinding.
                LayoutInflaterHelper.inflate(root, R.layout.form_question_single_option_item, root, false).run {
                    val content =
                        ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    val divider5 =
                        ViewFinder.findChildView<View>(R.id.divider5, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.divider5
                                    )
                                }"
                            )
                    val autoCompleteMenu =
                        ViewFinder.findChildView<AutoCompleteTextView>(R.id.dropdown_menu, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.dropdown_menu
                                    )
                                }"
                            )
                    val menu =
                        ViewFinder.findChildView<TextInputLayout>(R.id.menu, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.menu
                                    )
                                }"
                            )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    val optionsContainer =
                        ViewFinder.findChildView<RadioGroup>(R.id.radioGroup, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.radioGroup
                                    )
                                }"
                            )
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.required_field_label, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.required_field_label
                                    )
                                }"
                            )
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    val binding = FormItemSingleChoiceBinding(
                        this as ConstraintLayout,
                        content,
                        divider5,
                        autoCompleteMenu,
                        menu,
                        questionsCounter,
                        optionsContainer,
                        includeValidationError,
                        sectionIndicatorView,
                        tvQuestionDescription,
                        tvQuestionTitle,
                        2
                    )
                    RadioOptionHolder(binding, viewModel)
                }
            }
            2 -> {
                // Multi-option rows look up their content view as a LinearLayout, whereas most
                // other rows look it up as a ConstraintLayout. They also carry a nested options
                // RecyclerView.
                LayoutInflaterHelper.inflate(root, R.layout.form_question_multiple_option_item, root, false).run {
                    val content =
                        ViewFinder.findChildView<LinearLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    val autoCompleteMenu =
                        ViewFinder.findChildView<AutoCompleteTextView>(R.id.dropdown_menu, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.dropdown_menu
                                    )
                                }"
                            )
                    val menu =
                        ViewFinder.findChildView<TextInputLayout>(R.id.menu, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.menu
                                    )
                                }"
                            )
                    val options =
                        ViewFinder.findChildView<RecyclerView>(R.id.options, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.options
                                    )
                                }"
                            )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.required_field_label, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.required_field_label
                                    )
                                }"
                            )
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    val binding = FormItemMultipleOptionBinding(
                        this as ConstraintLayout,
                        content,
                        autoCompleteMenu,
                        menu,
                        options,
                        questionsCounter,
                        includeValidationError,
                        sectionIndicatorView,
                        tvQuestionDescription,
                        tvQuestionTitle
                    )
                    MultipleOptionViewHolder(binding, viewModel)
                }
            }
            // View type 3 skips the ID lookups: FormQuestionBinding.inflate builds the binding
            // directly from the LayoutInflater of root's context.
            3 -> {
                val layoutInflater = LayoutInflater.from(root.context)
                val binding = FormQuestionBinding.inflate(layoutInflater, root)
                RadioOptionRowHolder(binding, viewModel)
            }
            4 -> {
                // Multi-select rows (view type 4) build a FormQuestionBinding from looked-up
                // views, the same class that type 3 creates through its inflate factory. The full
                // bind later attaches a nested adapter to the options list.
                LayoutInflaterHelper.inflate(root, R.layout.form_question_multiple_select_item, root, false).run {
                    val content =
                        ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    val divider7 =
                        ViewFinder.findChildView<View>(R.id.divider7, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.divider7
                                    )
                                }"
                            )
                    val options =
                        ViewFinder.findChildView<RecyclerView>(R.id.options, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.options
                                    )
                                }"
                            )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.required_field_label, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.required_field_label
                                    )
                                }"
                            )
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    val binding = FormQuestionBinding(
                        this as ConstraintLayout,
                        content,
                        divider7,
                        options,
                        questionsCounter,
                        includeValidationError,
                        sectionIndicatorView,
                        tvQuestionDescription,
                        tvQuestionTitle
                    )
                    MultipleSelectionViewHolder(binding, viewModel)
                }
            }
            5 -> {
                // Scale rows gather the slider, the tooltip, both end labels and the from and to
                // value views for ScaleViewHolder, which binds them together with selectedValue.
                LayoutInflaterHelper.inflate(root, R.layout.form_question_scale_option_item, root, false).run {
                    val content =
                        ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    val leftLabel =
                        ViewFinder.findChildView<TextView>(R.id.leftLabel, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.leftLabel
                                    )
                                }"
                            )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.required_field_label, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.required_field_label
                                    )
                                }"
                            )
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val rightLabel =
                        ViewFinder.findChildView<TextView>(R.id.rightLabel, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.rightLabel
                                    )
                                }"
                            )
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    val slider =
                        ViewFinder.findChildView<Slider>(R.id.slider, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.slider
                                    )
                                }"
                            )
                    val toolTip =
                        ViewFinder.findChildView<TextView>(R.id.toolTip, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.toolTip
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    val valueFrom =
                        ViewFinder.findChildView<TextView>(R.id.valueFrom, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.valueFrom
                                    )
                                }"
                            )
                    val valueTo =
                        ViewFinder.findChildView<TextView>(R.id.valueTo, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.valueTo
                                    )
                                }"
                            )
                    val binding = FormItemScaleBinding(
                        this as ConstraintLayout,
                        content,
                        leftLabel,
                        questionsCounter,
                        includeValidationError,
                        rightLabel,
                        sectionIndicatorView,
                        slider,
                        toolTip,
                        tvQuestionDescription,
                        tvQuestionTitle,
                        valueFrom,
                        valueTo
                    )
                    ScaleViewHolder(binding, viewModel)
                }
            }
            6 -> {
                // The footer layout needs only the privacy link and the submit button; the full
                // bind attaches a FooterClickListener to each.
                LayoutInflaterHelper.inflate(root, R.layout.footer_element_item, root, false).run {
                    val privacyPolicyLink =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.privacyPolicyLink, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.privacyPolicyLink
                                    )
                                }"
                            )
                    val submitButton =
                        ViewFinder.findChildView<MaterialButton>(R.id.submit_button, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.submit_button
                                    )
                                }"
                            )
                    val binding = FooterBinding(
                        this as ConstraintLayout,
                        privacyPolicyLink,
                        submitButton,
                        2
                    )
                    FooterViewHolder(binding, viewModel)
                }
            }
            7 -> {
                // Phone rows look up phone_text_input_layout, whereas text and email rows look up
                // default_text_input_layout.
                LayoutInflaterHelper.inflate(root, R.layout.form_question_phone_item, root, false).run {
                    val content =
                        ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    val divider3 =
                        ViewFinder.findChildView<View>(R.id.divider3, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.divider3
                                    )
                                }"
                            )
                    val etAnswerResponse =
                        ViewFinder.findChildView<TextInputEditText>(R.id.et_answer_response, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.et_answer_response
                                    )
                                }"
                            )
                    val phoneTextInputLayout =
                        ViewFinder.findChildView<TextInputLayout>(R.id.phone_text_input_layout, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.phone_text_input_layout
                                    )
                                }"
                            )
                    ViewFinder.findChildView<TextView>(R.id.phone_title_label, this)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                resources.getResourceName(
                                    R.id.phone_title_label
                                )
                            }"
                        )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.required_field_label, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.required_field_label
                                    )
                                }"
                            )
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    val binding = DatePickerBinding(
                        this as ConstraintLayout,
                        content,
                        divider3,
                        etAnswerResponse,
                        phoneTextInputLayout,
                        questionsCounter,
                        includeValidationError,
                        sectionIndicatorView,
                        tvQuestionDescription,
                        tvQuestionTitle
                    )
                    PhoneNumberViewHolder(binding, viewModel)
                }
            }
            8 -> {
                // Email rows are assembled like text rows (view type 0) from
                // form_question_email_item, passing a different trailing integer to
                // DatePickerBinding.
                LayoutInflaterHelper.inflate(root, R.layout.form_question_email_item, root, false).run {
                    val content =
                        ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    val defaultTextInputLayout =
                        ViewFinder.findChildView<TextInputLayout>(R.id.default_text_input_layout, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.default_text_input_layout
                                    )
                                }"
                            )
                    val divider4 =
                        ViewFinder.findChildView<View>(R.id.divider4, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.divider4
                                    )
                                }"
                            )
                    val etAnswerResponse =
                        ViewFinder.findChildView<TextInputEditText>(R.id.et_answer_response, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.et_answer_response
                                    )
                                }"
                            )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.required_field_label, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.required_field_label
                                    )
                                }"
                            )
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    ViewFinder.findChildView<TextView>(R.id.textView, this)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                resources.getResourceName(
                                    R.id.textView
                                )
                            }"
                        )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    val binding = DatePickerBinding(
                        this as ConstraintLayout,
                        content,
                        defaultTextInputLayout,
                        divider4,
                        etAnswerResponse,
                        questionsCounter,
                        includeValidationError,
                        sectionIndicatorView,
                        tvQuestionDescription,
                        tvQuestionTitle,
                        1
                    )
                    EmailViewHolder(binding, viewModel)
                }
            }
            9 -> {
                // The date-time layout supplies separate input layouts and fields for date and
                // time. The full bind treats them independently for answers, pickers and required
                // messages.
                LayoutInflaterHelper.inflate(root, R.layout.form_question_date_time_item, root, false).run {
                    val content =
                        ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    ViewFinder.findChildView<TextView>(R.id.date_header, this)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                resources.getResourceName(
                                    R.id.date_header
                                )
                            }"
                        )
                    val dateInputLayout =
                        ViewFinder.findChildView<TextInputLayout>(R.id.date_input_layout, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.date_input_layout
                                    )
                                }"
                            )
                    val dateResponse =
                        ViewFinder.findChildView<TextInputEditText>(R.id.date_response, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.date_response
                                    )
                                }"
                            )
                    val divider =
                        ViewFinder.findChildView<View>(R.id.divider, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.divider
                                    )
                                }"
                            )
                    ViewFinder.findChildView<Guideline>(R.id.guideline, this)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                resources.getResourceName(
                                    R.id.guideline
                                )
                            }"
                        )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.required_field_label, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.required_field_label
                                    )
                                }"
                            )
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    ViewFinder.findChildView<TextView>(R.id.time_header, this)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                resources.getResourceName(
                                    R.id.time_header
                                )
                            }"
                        )
                    val timeInputLayout =
                        ViewFinder.findChildView<TextInputLayout>(R.id.time_input_layout, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.time_input_layout
                                    )
                                }"
                            )
                    val timeResponse =
                        ViewFinder.findChildView<TextInputEditText>(R.id.time_response, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.time_response
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    val binding = DateInputBinding(
                        this as ConstraintLayout,
                        content,
                        dateInputLayout,
                        dateResponse,
                        divider,
                        questionsCounter,
                        includeValidationError,
                        sectionIndicatorView,
                        timeInputLayout,
                        timeResponse,
                        tvQuestionDescription,
                        tvQuestionTitle
                    )
                    DateTimeViewHolder(binding, viewModel)
                }
            }
            10 -> {
                // Date-only rows pass the date input layout and the date field to
                // DatePickerBinding for DateChoiceViewHolder.
                LayoutInflaterHelper.inflate(root, R.layout.form_question_date_item, root, false).run {
                    val content =
                        ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    ViewFinder.findChildView<TextView>(R.id.date_header, this)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                resources.getResourceName(
                                    R.id.date_header
                                )
                            }"
                        )
                    val dateInputLayout =
                        ViewFinder.findChildView<TextInputLayout>(R.id.date_input_layout, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.date_input_layout
                                    )
                                }"
                            )
                    val dateResponse =
                        ViewFinder.findChildView<TextInputEditText>(R.id.date_response, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.date_response
                                    )
                                }"
                            )
                    val divider =
                        ViewFinder.findChildView<View>(R.id.divider, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.divider
                                    )
                                }"
                            )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.required_field_label, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.required_field_label
                                    )
                                }"
                            )
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    val binding = DatePickerBinding(
                        this as ConstraintLayout,
                        content,
                        dateInputLayout,
                        dateResponse,
                        divider,
                        questionsCounter,
                        includeValidationError,
                        sectionIndicatorView,
                        tvQuestionDescription,
                        tvQuestionTitle
                    )
                    DateChoiceViewHolder(binding, viewModel)
                }
            }
            11 -> {
                // Time-only rows also look up requiredFieldLabel rather than required_field_label,
                // and they pass the time input layout and field to DatePickerBinding.
                LayoutInflaterHelper.inflate(root, R.layout.form_question_time_item, root, false).run {
                    val content =
                        ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    val divider =
                        ViewFinder.findChildView<View>(R.id.divider, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.divider
                                    )
                                }"
                            )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.requiredFieldLabel, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.requiredFieldLabel
                                    )
                                }"
                            )
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    ViewFinder.findChildView<TextView>(R.id.time_header, this)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                resources.getResourceName(
                                    R.id.time_header
                                )
                            }"
                        )
                    val timeInputLayout =
                        ViewFinder.findChildView<TextInputLayout>(R.id.time_input_layout, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.time_input_layout
                                    )
                                }"
                            )
                    val timeResponse =
                        ViewFinder.findChildView<TextInputEditText>(R.id.time_response, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.time_response
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    val binding = DatePickerBinding(
                        this as ConstraintLayout,
                        content,
                        divider,
                        questionsCounter,
                        includeValidationError,
                        sectionIndicatorView,
                        timeInputLayout,
                        timeResponse,
                        tvQuestionDescription,
                        tvQuestionTitle
                    )
                    TimeQuestionViewHolder(binding, viewModel)
                }
            }
            12 -> {
                // E-signature rows collect the add-signature button and the declaration text for
                // ESignatureViewHolder, whose bind does all of this row's binding.
                LayoutInflaterHelper.inflate(root, R.layout.form_question_esignature_item, root, false).run {
                    val addSignatureButton =
                        ViewFinder.findChildView<MaterialButton>(R.id.add_signature_button, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.add_signature_button
                                    )
                                }"
                            )
                    val content =
                        ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    val declarationAgreementTv =
                        ViewFinder.findChildView<TextView>(R.id.declarationAgreementTv, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.declarationAgreementTv
                                    )
                                }"
                            )
                    val defaultTextInputLayout =
                        ViewFinder.findChildView<TextInputLayout>(R.id.default_text_input_layout, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.default_text_input_layout
                                    )
                                }"
                            )
                    val divider2 =
                        ViewFinder.findChildView<View>(R.id.divider2, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.divider2
                                    )
                                }"
                            )
                    ViewFinder.findChildView<Barrier>(R.id.e_signature_barrier, this)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                resources.getResourceName(
                                    R.id.e_signature_barrier
                                )
                            }"
                        )
                    val etAnswerResponse =
                        ViewFinder.findChildView<TextInputEditText>(R.id.et_answer_response, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.et_answer_response
                                    )
                                }"
                            )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.required_field_label, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.required_field_label
                                    )
                                }"
                            )
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    ViewFinder.findChildView<TextView>(R.id.tv_signature_header, this)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${
                                resources.getResourceName(
                                    R.id.tv_signature_header
                                )
                            }"
                        )
                    val binding = DateInputBinding(
                        this as ConstraintLayout,
                        addSignatureButton,
                        content,
                        declarationAgreementTv,
                        defaultTextInputLayout,
                        divider2,
                        etAnswerResponse,
                        questionsCounter,
                        includeValidationError,
                        sectionIndicatorView,
                        tvQuestionDescription,
                        tvQuestionTitle
                    )
                    ESignatureViewHolder(binding, viewModel)
                }
            }
            13 -> {
                // File-upload rows supply the attachments RecyclerView and the attach button. The
                // AttachmentsPayload branch of the partial bind updates these without a full bind.
                LayoutInflaterHelper.inflate(root, R.layout.form_question_file_upload, root, false).run {
                    val attachFileButton =
                        ViewFinder.findChildView<MaterialButton>(R.id.attach_file_button, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.attach_file_button
                                    )
                                }"
                            )
                    val attachmentsLimitTv =
                        ViewFinder.findChildView<TextView>(R.id.attachments_limit_tv, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.attachments_limit_tv
                                    )
                                }"
                            )
                    val content =
                        ViewFinder.findChildView<ConstraintLayout>(R.id.content, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.content
                                    )
                                }"
                            )
                    val divider4 =
                        ViewFinder.findChildView<View>(R.id.divider4, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.divider4
                                    )
                                }"
                            )
                    val questionsCounter =
                        ViewFinder.findChildView<AppCompatTextView>(R.id.questionsCounter, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.questionsCounter
                                    )
                                }"
                            )
                    val requiredFieldLabel =
                        ViewFinder.findChildView<View>(R.id.required_field_label, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.required_field_label
                                    )
                                }"
                            )
                    val includeValidationError = ErrorBinding.bind(requiredFieldLabel)
                    val rvAttachments =
                        ViewFinder.findChildView<RecyclerView>(R.id.rv_attachments, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.rv_attachments
                                    )
                                }"
                            )
                    val sectionIndicatorView =
                        ViewFinder.findChildView<View>(R.id.sectionIndicatorView, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.sectionIndicatorView
                                    )
                                }"
                            )
                    val tvQuestionDescription =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_description, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_description
                                    )
                                }"
                            )
                    val tvQuestionTitle =
                        ViewFinder.findChildView<TextView>(R.id.tv_question_title, this)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${
                                    resources.getResourceName(
                                        R.id.tv_question_title
                                    )
                                }"
                            )
                    val binding = FormItemSingleChoiceBinding(
                        this as ConstraintLayout,
                        attachFileButton,
                        attachmentsLimitTv,
                        content,
                        divider4,
                        questionsCounter,
                        includeValidationError,
                        rvAttachments,
                        sectionIndicatorView,
                        tvQuestionDescription,
                        tvQuestionTitle
                    )
                    FileUploadViewHolder(binding, viewModel)
                }
            }
            else -> {
                // Any view type without its own branch gets the same kind of holder as type 3,
                // built through FormQuestionBinding.inflate.
                val layoutInflater = LayoutInflater.from(root.context)
                val binding = FormQuestionBinding.inflate(layoutInflater, root)
                RadioOptionRowHolder(binding, viewModel)
            }
        }
    }

    /**
     * This empty override does not call super, so nothing runs here when a holder is recycled.
     * Watchers on text fields stay attached until the next bind removes them through
     * answerWatchers.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {}

    /**
     * Detaching a row from the window likewise runs no code in this adapter, and super is not
     * called.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {}

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback(1)
    }
}
