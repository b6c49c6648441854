package formbindings

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import label.ErrorBinding

/**
 * The views of a single-choice row (a drop-down and its radio group) or of a file upload row (the
 * attach button, the limit text and the attachments list). [controlView] is the row's control:
 * the radio group, or the attach button. The members of the other row are left unset.
 */
class FormItemSingleChoiceBinding private constructor(
    val root: ConstraintLayout,
    val content: ConstraintLayout,
    val divider: View,
    val questionsCounter: AppCompatTextView,
    val controlView: View,
    val includeValidationError: ErrorBinding,
    val sectionIndicatorView: View,
    val tvQuestionDescription: TextView,
    val tvQuestionTitle: TextView,
    val kind: Int,
) {
    lateinit var dropdownMenu: AutoCompleteTextView
        private set
    lateinit var menu: TextInputLayout
        private set
    lateinit var attachmentsLimitTv: TextView
        private set
    lateinit var rvAttachments: RecyclerView
        private set

    /**
     * The "see more" link and the text field of the question rows that have them (the shared
     * callbacks' kinds 16 and 22); neither of the two rows above sets them.
     */
    lateinit var seeMoreText: TextView
    lateinit var inputField: android.widget.EditText

    /** A drop-down single-choice row's options list: its control view. */
    val rvDropdownSingleChoiceOptions: View get() = controlView

    /** The single-choice row (R.layout.form_question_single_option_item). */
    constructor(
        root: ConstraintLayout,
        content: ConstraintLayout,
        divider5: View,
        dropdownMenu: AutoCompleteTextView,
        menu: TextInputLayout,
        questionsCounter: AppCompatTextView,
        radioGroup: android.widget.RadioGroup,
        includeValidationError: ErrorBinding,
        sectionIndicatorView: View,
        tvQuestionDescription: TextView,
        tvQuestionTitle: TextView,
        kind: Int,
    ) : this(
        root, content, divider5, questionsCounter, radioGroup, includeValidationError,
        sectionIndicatorView, tvQuestionDescription, tvQuestionTitle, kind,
    ) {
        this.dropdownMenu = dropdownMenu
        this.menu = menu
    }

    /** The file upload row (R.layout.form_question_file_upload). */
    constructor(
        root: ConstraintLayout,
        attachFileButton: MaterialButton,
        attachmentsLimitTv: TextView,
        content: ConstraintLayout,
        divider4: View,
        questionsCounter: AppCompatTextView,
        includeValidationError: ErrorBinding,
        rvAttachments: RecyclerView,
        sectionIndicatorView: View,
        tvQuestionDescription: TextView,
        tvQuestionTitle: TextView,
    ) : this(
        root, content, divider4, questionsCounter, attachFileButton, includeValidationError,
        sectionIndicatorView, tvQuestionDescription, tvQuestionTitle, 0,
    ) {
        this.attachmentsLimitTv = attachmentsLimitTv
        this.rvAttachments = rvAttachments
    }
}
