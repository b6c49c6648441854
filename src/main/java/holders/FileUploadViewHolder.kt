package holders

import androidx.core.view.isVisible
import app.attachments.ui.AttachmentsAdapter
import app.ui.callbacks.AttachmentsViewModel
import app.ui.callbacks.LabelStyler
import formbindings.FormItemSingleChoiceBinding
import models.FileUploadQuestion

/**
 * A file question's row: the files attached so far, each removable, how many more it takes and
 * the attach button, off once the limit is reached.
 */
class FileUploadViewHolder(val binding: FormItemSingleChoiceBinding, viewModel: AttachmentsViewModel) :
    QuestionRowHolder(binding.root, viewModel) {

    /** The click type of this row's file list: removing a file. */
    fun clickType(): Int = AttachmentsAdapter.REMOVE_CLICK_TYPE

    fun bind(question: FileUploadQuestion, brandColor: String) {
        binding.questionsCounter.text = counterText(question)
        tintCounter(binding.questionsCounter, brandColor)
        binding.sectionIndicatorView.isVisible = !question.sectionIndicatorHidden && question.sectionNumber > 0
        LabelStyler.setRequiredField(binding.tvQuestionTitle, question)
        binding.tvQuestionDescription.text = question.description
        val adapter = AttachmentsAdapter(viewModel, clickType())
        adapter.submitList(question.attachments.toList())
        binding.rvAttachments.adapter = adapter
        binding.attachmentsLimitTv.text = "${question.attachments.size}/${question.maxAttachments}"
        binding.controlView.isEnabled = question.attachments.size < question.maxAttachments
        brandTint(brandColor)?.let { binding.controlView.backgroundTintList = it }
        showError(binding.includeValidationError, binding.content, isMarkedInvalid(question))
    }
}
