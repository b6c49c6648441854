/*
 * Holds the views of one multiple-choice question row and offers some of them again under the
 * names a shared click handler reads, so that handler can reach this row's drop-down, options
 * layout and error banner.
 */
package formbindings

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import label.ErrorBinding

/** The views of a multiple-choice row (R.layout.form_question_multiple_option_item). */
class FormItemMultipleOptionBinding(
    val root: ConstraintLayout,
    val content: LinearLayout,
    val dropdownMenu: AutoCompleteTextView,
    val menu: TextInputLayout,
    val options: RecyclerView,
    val questionsCounter: AppCompatTextView,
    val includeValidationError: ErrorBinding,
    val sectionIndicatorView: View,
    val tvQuestionDescription: TextView,
    val tvQuestionTitle: TextView,
) {
    // The views under the names the shared click handler (MultiActionFunction kind 5) uses.
    val dropdown: AutoCompleteTextView get() = dropdownMenu
    /**
     * This is the same LinearLayout as content, so anything the handler adds to or changes here
     * shows in the row itself.
     */
    val optionsContainer: LinearLayout get() = content
    /**
     * Each read builds a new ErrorBannerBinding around includeValidationError's root view, so two
     * reads give two different wrapper objects over that same view.
     */
    val errorLayout: app.ui.error.ErrorBannerBinding get() = app.ui.error.ErrorBannerBinding(includeValidationError.root)
}
