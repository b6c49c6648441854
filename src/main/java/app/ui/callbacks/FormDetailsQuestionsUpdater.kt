/*
 * Each new list of QuestionItem is first submitted to the fragment's individualFormAdapter. The
 * header text is then written into the shared EventItemBinding.
 */
package app.ui.callbacks

import android.text.SpannableStringBuilder
import android.view.View
import com.branelor.bereaind.R
import com.branelor.media.formsv2.details.FormV2DetailsFragment
import app.databinding.EventItemBinding
import models.QuestionItem

/**
 * Shows the form's questions in the list and fills in the form name and the
 * number of questions that are not hidden.
 */
class FormDetailsQuestionsUpdater(
    private val fragment: FormV2DetailsFragment,
    private val view: View,
    private val binding: EventItemBinding,
) {
    suspend operator fun invoke(questions: List<QuestionItem>) {
        fragment.individualFormAdapter.submitList(questions)

        val questionCountText = SpannableStringBuilder()
        // Hidden questions stay in the adapter list but are left out of the count. For example, 5
        // questions with 2 hidden give 3, which picks the plural form and fills its placeholder.
        val count = questions.count { !it.isHidden }

        questionCountText.append(
            view.resources?.getQuantityString(
                R.plurals.questions,
                count,
                count.toString(),
            )
        )

        binding.name.visibility = View.VISIBLE
        binding.name.text = fragment.formViewModel.form?.name ?: ""

        binding.questionCount.visibility = View.VISIBLE
        binding.questionCount.text = questionCountText.toString()
    }
}
