/*
 * Shows a single-choice question as a drop-down. One bind fills it from the question: option texts
 * in order, the checked option's text, brand tint, error border, and a pick handler that stores
 * the option's id as the answer. The other bind only shows the selected label of a radio option
 * group.
 */
package holders

import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import app.ui.callbacks.AttachmentsViewModel
import app.ui.callbacks.LabelStyler
import formbindings.FormItemSingleChoiceBinding
import models.SingleOptionQuestion

/** A single-choice question's row: its options in a drop-down. */
class RadioOptionHolder(val binding: FormItemSingleChoiceBinding, viewModel: AttachmentsViewModel) :
    QuestionRowHolder(binding.root, viewModel) {

    /** Shows the option of [group] picked through the shared radio click handler in the drop-down. */
    fun bind(group: app.forms.ui.models.RadioOptionGroup) {
        // With no selected option the field is emptied.
        binding.dropdownMenu.setText(group.options.firstOrNull { it.selected }?.label.orEmpty(), false)
    }

    fun bind(question: SingleOptionQuestion, brandColor: String) {
        binding.questionsCounter.text = counterText(question)
        tintCounter(binding.questionsCounter, brandColor)
        binding.sectionIndicatorView.isVisible = !question.sectionIndicatorHidden && question.sectionNumber > 0
        LabelStyler.setRequiredField(binding.tvQuestionTitle, question)
        binding.tvQuestionDescription.text = question.description

        val dropdown = binding.dropdownMenu
        // Entries keep the order of question.options, so the clicked index below maps straight
        // back to an option.
        dropdown.setAdapter(
            ArrayAdapter(dropdown.context, android.R.layout.simple_list_item_1, question.options.map { it.text }),
        )
        // false sets the text without filtering the entries.
        dropdown.setText(question.options.firstOrNull { it.checked }?.text.orEmpty(), false)
        brandTint(brandColor)?.let { binding.menu.setBoxStrokeColorStateList(it) }
        showError(binding.includeValidationError, binding.content, isMarkedInvalid(question))
        dropdown.setOnItemClickListener { _, _, index, _ ->
            question.answer = question.options[index].id
            // A pick counts as an answer, so the error border goes away at once.
            showError(binding.includeValidationError, binding.content, false)
        }
    }
}
