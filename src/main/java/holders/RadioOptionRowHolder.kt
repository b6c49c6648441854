/*
 * Binds a single-selection question as a radio group built anew on each bind, one button per
 * option. The binding's slots are generic views cast to their real types. Each button's tag holds
 * its option index, which the check listener maps back to an option id stored as the answer. The
 * listener is attached only after the buttons are built, so restoring the checked option never
 * counts as an answer.
 */
package holders

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.CompoundButtonCompat
import app.ui.callbacks.AttachmentsViewModel
import app.ui.callbacks.LabelStyler
import app.ui.forms.FormQuestionBinding
import label.ErrorBinding
import models.SingleSelectionQuestion

/**
 * A single-selection question's row: one radio button per option (FormQuestionBinding kind 2,
 * whose slots hold the counter, the radio group, the section marker, the description and title).
 */
class RadioOptionRowHolder(val binding: FormQuestionBinding, viewModel: AttachmentsViewModel) :
    QuestionRowHolder(binding.root, viewModel) {

    fun bind(question: SingleSelectionQuestion, brandColor: String) {
        // The counter lives in indicatorView and the title in counterView; titleView is the
        // section marker.
        val counter = binding.indicatorView as TextView
        counter.text = counterText(question)
        tintCounter(counter, brandColor)
        binding.titleView.isVisible = !question.sectionIndicatorHidden && question.sectionNumber > 0
        LabelStyler.setRequiredField(binding.counterView as TextView, question)
        (binding.descriptionView as TextView).text = question.description

        val group = binding.radioView as RadioGroup
        // Cleared before rebuilding so group.check below and removing views don't reach the
        // previous question's listener.
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        question.options.forEachIndexed { index, option ->
            val button = RadioButton(group.context)
            // RadioGroup.check works by view id, so each new button needs a unique one.
            button.id = View.generateViewId()
            button.text = option.text
            // Read back in the listener to find the option.
            button.tag = index
            brandTint(brandColor)?.let { CompoundButtonCompat.setButtonTintList(button, it) }
            group.addView(button)
            if (option.checked) group.check(button.id)
        }
        val error = binding.labelBinding as ErrorBinding
        showError(error, binding.contentView, isMarkedInvalid(question))
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            val index = radioGroup.findViewById<View>(checkedId)?.tag as Int? ?: return@setOnCheckedChangeListener
            question.answer = question.options[index].id
            showError(error, binding.contentView, false)
        }
    }
}
