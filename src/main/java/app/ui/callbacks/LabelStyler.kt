package app.ui.callbacks

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import com.branelor.bereaind.R
import models.QuestionItem

/**
 * Sets a question label on a [TextView]: an optional question gets the optional suffix in the
 * Body2 text appearance, a required one gets the required suffix with its last character in red.
 */
object LabelStyler {

    @JvmStatic
    fun setRequiredField(labelTextView: TextView, question: QuestionItem) {
        val labelText = question.title
        val label = if (!question.isRequired) {
            val optionalLabelText = labelTextView.context.getString(R.string.question_optional_label)
            val fullLabelText = "$labelText$optionalLabelText"
            SpannableString(fullLabelText).apply {
                setSpan(
                    TextAppearanceSpan(labelTextView.context, R.style.TextAppearance_Branelor_Body2),
                    fullLabelText.indexOf(optionalLabelText),
                    fullLabelText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        } else {
            val requiredLabelText = labelTextView.context.getString(R.string.question_required_label)
            SpannableString("$labelText$requiredLabelText").apply {
                setSpan(
                    ForegroundColorSpan(Color.RED),
                    length - 1,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // SPANNABLE keeps the label's spans changeable after it is set.
        labelTextView.setText(label, TextView.BufferType.SPANNABLE)
    }
}
