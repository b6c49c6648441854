/*
 * Holds the views of either a date-and-time question row or an e-signature question row. Each
 * secondary constructor passes the shared views to the private primary constructor and then sets
 * only its own row's lateinit members. Reading a member of the other row throws
 * UninitializedPropertyAccessException. The alias getters give picker callbacks the date-and-time
 * names. errorLayout and container map to shared views and work for both rows. The other four read
 * lateinit fields and throw on an e-signature binding.
 */
package formbindings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import label.ErrorBinding

/**
 * The views of a two-part form question row: the date-and-time row (a date field and a time
 * field) or the e-signature row (the sign button, the declaration and the name field). The members
 * of the other row are left unset.
 */
class DateInputBinding private constructor(
    val root: ConstraintLayout,
    val content: ConstraintLayout,
    val questionsCounter: AppCompatTextView,
    val includeValidationError: ErrorBinding,
    val sectionIndicatorView: View,
    val tvQuestionDescription: TextView,
    val tvQuestionTitle: TextView,
    val divider: View,
) {
    /**
     * The setters are private, so only the constructor bodies assign these. Whatever the other
     * row's constructor leaves unset stays unset for the binding's lifetime.
     */
    lateinit var dateInputLayout: TextInputLayout
        private set
    lateinit var dateResponse: TextInputEditText
        private set
    lateinit var timeInputLayout: TextInputLayout
        private set
    lateinit var timeResponse: TextInputEditText
        private set
    lateinit var addSignatureButton: MaterialButton
        private set
    lateinit var declarationAgreementTv: TextView
        private set
    lateinit var defaultTextInputLayout: TextInputLayout
        private set
    lateinit var etAnswerResponse: TextInputEditText
        private set

    // The names the picker callbacks use for the date-and-time row's views.
    val errorLayout: ErrorBinding get() = includeValidationError
    /**
     * These two read views set by the primary constructor, so both rows have them.
     */
    val container: ConstraintLayout get() = content
    /**
     * This getter and the three below read lateinit fields, so they work only on a binding made by
     * the date-and-time constructor.
     */
    val inputLayout: TextInputLayout get() = dateInputLayout
    val dateInput: TextInputEditText get() = dateResponse
    val timeLayout: TextInputLayout get() = timeInputLayout
    val timeInput: TextInputEditText get() = timeResponse

    /** The date-and-time row (R.layout.form_question_date_time_item). */
    constructor(
        root: ConstraintLayout,
        content: ConstraintLayout,
        dateInputLayout: TextInputLayout,
        dateResponse: TextInputEditText,
        divider: View,
        questionsCounter: AppCompatTextView,
        includeValidationError: ErrorBinding,
        sectionIndicatorView: View,
        timeInputLayout: TextInputLayout,
        timeResponse: TextInputEditText,
        tvQuestionDescription: TextView,
        tvQuestionTitle: TextView,
    ) : this(
        root, content, questionsCounter, includeValidationError, sectionIndicatorView,
        tvQuestionDescription, tvQuestionTitle, divider,
    ) {
        // Delegation has already stored the shared views. This body sets only the date-and-time
        // members and leaves the e-signature ones unset.
        this.dateInputLayout = dateInputLayout
        this.dateResponse = dateResponse
        this.timeInputLayout = timeInputLayout
        this.timeResponse = timeResponse
    }

    /** The e-signature row (R.layout.form_question_esignature_item). */
    constructor(
        root: ConstraintLayout,
        addSignatureButton: MaterialButton,
        content: ConstraintLayout,
        declarationAgreementTv: TextView,
        defaultTextInputLayout: TextInputLayout,
        divider2: View,
        etAnswerResponse: TextInputEditText,
        questionsCounter: AppCompatTextView,
        includeValidationError: ErrorBinding,
        sectionIndicatorView: View,
        tvQuestionDescription: TextView,
        tvQuestionTitle: TextView,
    ) : this(
        root, content, questionsCounter, includeValidationError, sectionIndicatorView,
        tvQuestionDescription, tvQuestionTitle, divider2,
    ) {
        // The delegation already stored divider2 as divider, so shared code reads the same name
        // for both rows' dividers. This body sets only the e-signature members and leaves the date
        // and time fields unset.
        this.addSignatureButton = addSignatureButton
        this.declarationAgreementTv = declarationAgreementTv
        this.defaultTextInputLayout = defaultTextInputLayout
        this.etAnswerResponse = etAnswerResponse
    }
}
