package holders

import android.graphics.Color
import android.widget.TextView
import app.ui.callbacks.AttachmentsViewModel
import colors.isValidColor
import com.branelor.bereaind.R
import formbindings.DatePickerBinding

/** A row whose answer is typed in one text field (the e-mail and phone number questions). */
abstract class TextFieldRowHolder(val binding: DatePickerBinding, viewModel: AttachmentsViewModel) : QuestionRowHolder(binding.root, viewModel) {
    /**
     * Marks the row as unanswered: [label] under the field, [message] in the error banner, the
     * counter and the field's border in [brandColor] when it is a color.
     */
    fun showRequiredError(label: String, message: String, brandColor: String) {
        binding.defaultTextInputLayout.error = label
        binding.includeValidationError.errorIndicator
            .findViewById<TextView>(R.id.tv_error_message)?.text = message
        showError(binding.includeValidationError, binding.content, true)
        if (brandColor.isValidColor()) {
            tintCounter(binding.questionsCounter, brandColor)
            binding.defaultTextInputLayout.setBoxStrokeColor(Color.parseColor(brandColor))
        }
    }

    /** Tints the counter, the field's border and the section marker in [brandColor] when it is a color. */
    fun applyBrandColor(brandColor: String) {
        if (!brandColor.isValidColor()) return
        val color = Color.parseColor(brandColor)
        binding.questionsCounter.setTextColor(color)
        binding.defaultTextInputLayout.setBoxStrokeColor(color)
        binding.sectionIndicatorView.backgroundTintList = brandTint(brandColor)
    }
}
