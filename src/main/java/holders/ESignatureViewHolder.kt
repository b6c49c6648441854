/*
 * Binds a signature question's row from the question and the shared form view model: the counter,
 * section marker, title, description and declaration, then the typed signer name, which flows back
 * into the question through one text watcher. The sign button works only while the question has no
 * approval time. A click registers the signature start and opens the disclosure screen for this
 * form, question and row key.
 */
package holders

import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.findNavController
import app.ui.callbacks.ActionFormDetailsToESignatureDisclosure
import app.ui.callbacks.AttachmentsViewModel
import app.ui.callbacks.LabelStyler
import formbindings.DateInputBinding
import formdetails.FormV2ViewModel
import models.ESignatureQuestion

/**
 * A signature question's row: the declaration, the signer's name, and the button that opens the
 * disclosure to approve. Once approved the button stays off.
 */
class ESignatureViewHolder(val binding: DateInputBinding, viewModel: AttachmentsViewModel) :
    QuestionRowHolder(binding.root, viewModel) {

    /**
     * The watcher from the last bind, kept so a recycled row can detach it before binding another
     * question.
     */
    private var answerWatcher: TextWatcher? = null

    fun bind(question: ESignatureQuestion, brandColor: String) {
        binding.questionsCounter.text = counterText(question)
        tintCounter(binding.questionsCounter, brandColor)
        binding.sectionIndicatorView.isVisible = !question.sectionIndicatorHidden && question.sectionNumber > 0
        LabelStyler.setRequiredField(binding.tvQuestionTitle, question)
        binding.tvQuestionDescription.text = question.description
        binding.declarationAgreementTv.text = question.declaration
        // Detaching first stops the old watcher from writing into the previous question, including
        // during the setText below.
        answerWatcher?.let { binding.etAnswerResponse.removeTextChangedListener(it) }
        // Skipped when equal so rebinding the same answer leaves the text and cursor untouched.
        if (binding.etAnswerResponse.text.toString() != question.answer) {
            binding.etAnswerResponse.setText(question.answer)
        }
        answerWatcher = binding.etAnswerResponse.doAfterTextChanged { question.answer = it?.toString().orEmpty() }
        brandTint(brandColor)?.let { binding.addSignatureButton.backgroundTintList = it }
        // A blank approval time means not yet signed.
        binding.addSignatureButton.isEnabled = question.approvedAt.isBlank()
        showError(binding.includeValidationError, binding.content, isMarkedInvalid(question))
        binding.addSignatureButton.setOnClickListener { button ->
            val formViewModel = viewModel as FormV2ViewModel
            // Without a loaded form the click does nothing and no signature is started.
            val form = formViewModel.form ?: return@setOnClickListener
            formViewModel.startSignature(question.id)
            button.findNavController().navigate(
                ActionFormDetailsToESignatureDisclosure(form, question.id, key().toString()),
            )
        }
    }
}
