package holders

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.ui.callbacks.AttachmentsViewModel
import app.ui.callbacks.ValidationError
import colors.isValidColor
import com.branelor.bereaind.R
import label.ErrorBinding
import models.QuestionItem
import models.SectionElement
import recycler.BaseViewHolder

/** A row of the form question list, built on [view]; [viewModel] holds the form's state. */
abstract class QuestionRowHolder(view: View, val viewModel: AttachmentsViewModel) : BaseViewHolder(view) {
    /** Where this row's question sits in the form, the position validation errors carry. */
    fun key(): Int = bindingAdapterPosition

    fun position(): Int = bindingAdapterPosition

    /** "Question n of total", the total leaving sections out. */
    protected fun counterText(question: QuestionItem): String {
        val total = viewModel.questions.value.count { it !is SectionElement }
        return itemView.resources.getString(R.string.question_counter, question.questionNumber, total)
    }

    /** Whether the last check listed [question] as unanswered. */
    protected fun isMarkedInvalid(question: QuestionItem): Boolean =
        viewModel.validationErrors.value?.contains(ValidationError(question, key())) == true

    /** Shows or hides the row's error banner and the error border of [content]. */
    protected fun showError(error: ErrorBinding, content: View, shown: Boolean) {
        error.errorIndicator.visibility = if (shown) View.VISIBLE else View.GONE
        content.background = if (shown) androidx.core.content.ContextCompat.getDrawable(
            itemView.context, R.drawable.question_error_border,
        ) else null
    }

    /** Tints [counter] in [brandColor] when it is a color. */
    protected fun tintCounter(counter: TextView, brandColor: String) {
        if (brandColor.isValidColor()) counter.setTextColor(Color.parseColor(brandColor))
    }

    protected fun brandTint(brandColor: String): ColorStateList? =
        if (brandColor.isValidColor()) ColorStateList.valueOf(Color.parseColor(brandColor)) else null
}
