/*
 * Binds a scale question as a whole-number slider between the question's min and max, with labels
 * and a tooltip showing the picked value. The slider's listeners are cleared and the value
 * restored from the stored answer before a new listener is added. Only user drags write the answer
 * and clear the error border.
 */
package holders

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.view.isVisible
import app.ui.callbacks.AttachmentsViewModel
import app.ui.callbacks.LabelStyler
import colors.isValidColor
import formbindings.FormItemScaleBinding
import models.ScaleQuestion

/** A scale question's row: a slider from the question's low end to its high end, one step at a time. */
class ScaleViewHolder(val binding: FormItemScaleBinding, viewModel: AttachmentsViewModel) :
    QuestionRowHolder(binding.root, viewModel) {

    /** [trackColor] tints the slider's unpicked part (the brand color made see-through). */
    fun bind(question: ScaleQuestion, brandColor: String, trackColor: String) {
        binding.questionsCounter.text = counterText(question)
        tintCounter(binding.questionsCounter, brandColor)
        binding.sectionIndicatorView.isVisible = !question.sectionIndicatorHidden && question.sectionNumber > 0
        LabelStyler.setRequiredField(binding.tvQuestionTitle, question)
        binding.tvQuestionDescription.text = question.description
        binding.leftLabel.text = question.minLabel
        binding.rightLabel.text = question.maxLabel
        binding.valueFrom.text = question.min.toString()
        binding.valueTo.text = question.max.toString()

        val slider = binding.slider
        // Stops a recycled row's old listener from writing into the previous question.
        slider.clearOnChangeListeners()
        slider.valueFrom = question.min.toFloat()
        // Keeps the range at least one step wide, as Slider needs valueTo above valueFrom: min 5
        // and max 5 become 5 to 6.
        slider.valueTo = maxOf(question.max, question.min + 1).toFloat()
        slider.stepSize = 1f
        // An empty or non-numeric answer puts the thumb at min but leaves the tooltip blank, so an
        // unanswered scale shows no value.
        val picked = question.answer.toIntOrNull()
        slider.value = (picked ?: question.min).toFloat()
        binding.toolTip.text = picked?.toString().orEmpty()
        brandTint(brandColor)?.let {
            slider.trackActiveTintList = it
            slider.thumbTintList = it
        }
        // The inactive track is tinted on its own check, whether or not the brand color is valid.
        if (trackColor.isValidColor()) {
            slider.trackInactiveTintList = ColorStateList.valueOf(Color.parseColor(trackColor))
        }
        showError(binding.includeValidationError, binding.content, isMarkedInvalid(question))
        slider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                question.answer = value.toInt().toString()
                binding.toolTip.text = question.answer
                showError(binding.includeValidationError, binding.content, false)
            }
        }
    }
}
