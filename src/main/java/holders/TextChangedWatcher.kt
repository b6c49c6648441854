package holders

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import formbindings.DatePickerBinding
import models.QuestionItem

/**
 * Keeps a typed answer on its question ([kind] 1 e-mail, 2 phone, 3 text): every change is the
 * new answer, and a non-blank one clears the row's required error.
 */
class TextChangedWatcher(
    private val kind: Int,
    private val holder: QuestionRowHolder,
    private val question: QuestionItem,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        question.answer = s?.toString().orEmpty()
        if (question.answer.isBlank()) return
        val binding: DatePickerBinding = when (holder) {
            is EmailViewHolder -> holder.binding
            is PhoneNumberViewHolder -> holder.binding
            is TextQuestionViewHolder -> holder.binding
            else -> return
        }
        binding.defaultTextInputLayout.error = null
        binding.includeValidationError.errorIndicator.visibility = View.GONE
        binding.content.background = null
    }
}
