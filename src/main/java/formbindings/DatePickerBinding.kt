package formbindings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import label.ErrorBinding

/**
 * The views of a one-field form question row: text, email, phone, date or time. Every layout puts
 * its input layout in [defaultTextInputLayout] and its field in [etAnswerResponse], so the date row
 * keeps its date field there and the time row its time field. [kind] tells text (3) from email
 * (1); the other rows leave it 0.
 */
class DatePickerBinding(
    val root: ConstraintLayout,
    val content: ConstraintLayout,
    val defaultTextInputLayout: TextInputLayout,
    val divider: View,
    val etAnswerResponse: TextInputEditText,
    val questionsCounter: AppCompatTextView,
    val includeValidationError: ErrorBinding,
    val sectionIndicatorView: View,
    val tvQuestionDescription: TextView,
    val tvQuestionTitle: TextView,
    val kind: Int,
) {
    // The names the picker callbacks use for the date and time rows' views.
    val errorLayout: ErrorBinding get() = includeValidationError
    val error: ErrorBinding get() = includeValidationError
    val container: ConstraintLayout get() = content
    val inputLayout: TextInputLayout get() = defaultTextInputLayout
    val dateInput: TextInputEditText get() = etAnswerResponse
    val timeLayout: TextInputLayout get() = defaultTextInputLayout
    val timeInput: TextInputEditText get() = etAnswerResponse

    /** The phone row (R.layout.form_question_phone_item). */
    constructor(
        root: ConstraintLayout,
        content: ConstraintLayout,
        divider: View,
        etAnswerResponse: TextInputEditText,
        phoneTextInputLayout: TextInputLayout,
        questionsCounter: AppCompatTextView,
        includeValidationError: ErrorBinding,
        sectionIndicatorView: View,
        tvQuestionDescription: TextView,
        tvQuestionTitle: TextView,
    ) : this(
        root, content, phoneTextInputLayout, divider, etAnswerResponse, questionsCounter,
        includeValidationError, sectionIndicatorView, tvQuestionDescription, tvQuestionTitle, 0,
    )

    /** The date row (R.layout.form_question_date_item). */
    constructor(
        root: ConstraintLayout,
        content: ConstraintLayout,
        dateInputLayout: TextInputLayout,
        dateResponse: TextInputEditText,
        divider: View,
        questionsCounter: AppCompatTextView,
        includeValidationError: ErrorBinding,
        sectionIndicatorView: View,
        tvQuestionDescription: TextView,
        tvQuestionTitle: TextView,
    ) : this(
        root, content, dateInputLayout, divider, dateResponse, questionsCounter,
        includeValidationError, sectionIndicatorView, tvQuestionDescription, tvQuestionTitle, 0,
    )

    /** The time row (R.layout.form_question_time_item). */
    constructor(
        root: ConstraintLayout,
        content: ConstraintLayout,
        divider: View,
        questionsCounter: AppCompatTextView,
        includeValidationError: ErrorBinding,
        sectionIndicatorView: View,
        timeInputLayout: TextInputLayout,
        timeResponse: TextInputEditText,
        tvQuestionDescription: TextView,
        tvQuestionTitle: TextView,
    ) : this(
        root, content, timeInputLayout, divider, timeResponse, questionsCounter,
        includeValidationError, sectionIndicatorView, tvQuestionDescription, tvQuestionTitle, 0,
    )
}
