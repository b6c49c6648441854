/*
 * Binds a multiple-choice question's row: header fields, the error border from the last check, and
 * a drop-down field whose text counts the ticked options. Taps on the options list toggle the
 * option on the question, refresh the count, clear the error and resubmit the options so their
 * ticks redraw. The options list is collapsed on each bind and toggled by tapping the field.
 */
package holders

import androidx.core.view.isVisible
import app.attachments.ui.SelectionAdapter
import app.ui.callbacks.AttachmentsViewModel
import app.ui.callbacks.LabelStyler
import com.branelor.bereaind.R
import formbindings.FormItemMultipleOptionBinding
import models.MultipleOptionQuestion

/**
 * A multiple-choice question's row: a drop-down field telling how many options are ticked, which
 * opens and closes the list of options.
 */
class MultipleOptionViewHolder(val binding: FormItemMultipleOptionBinding, viewModel: AttachmentsViewModel) :
    QuestionRowHolder(binding.root, viewModel) {
    /** The options ticked through the shared click handler, in the order they were ticked. */
    val selectedOptions = mutableListOf<options.RadioOption>()

    fun bind(question: MultipleOptionQuestion, brandColor: String) {
        binding.questionsCounter.text = counterText(question)
        tintCounter(binding.questionsCounter, brandColor)
        binding.sectionIndicatorView.isVisible = !question.sectionIndicatorHidden && question.sectionNumber > 0
        LabelStyler.setRequiredField(binding.tvQuestionTitle, question)
        binding.tvQuestionDescription.text = question.description
        brandTint(brandColor)?.let { binding.menu.setBoxStrokeColorStateList(it) }
        showError(binding.includeValidationError, binding.content, isMarkedInvalid(question))

        // Each tap reads the adapter back from the list rather than this local, then resubmits the
        // question's options.
        val adapter = SelectionAdapter(1, brandColor, viewModel) { option ->
            question.toggle(option)
            showSelectedCount(question)
            showError(binding.includeValidationError, binding.content, false)
            (binding.options.adapter as SelectionAdapter).submitList(question.options)
        }
        adapter.submitList(question.options)
        binding.options.adapter = adapter
        // Starts collapsed even if this recycled row was open before.
        binding.options.isVisible = false
        binding.dropdownMenu.setOnClickListener { binding.options.isVisible = !binding.options.isVisible }
        showSelectedCount(question)
    }

    private fun showSelectedCount(question: MultipleOptionQuestion) {
        // For example, 3 ticked shows the items_selected plural for 3, and 0 shows an empty field;
        // false stops the drop-down from filtering on the new text.
        val count = question.options.count { it.checked }
        binding.dropdownMenu.setText(
            if (count == 0) "" else itemView.resources.getQuantityString(R.plurals.items_selected, count, count),
            false,
        )
    }
}
