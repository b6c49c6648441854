/*
 * Shows a rooms form's questions as rows, each with either an answer field or a sign button.
 * Answers are read from and written straight into the view model's answers map, so a rebound row
 * shows what was already typed. A sign click navigates from the current primary navigation
 * fragment to the disclosure screen, passing the question id, the row and the form. The list diffs
 * questions by id and by full equality.
 */
package details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R

/**
 * The questions of a rooms form. A text question takes its answer in place; an e-signature
 * question opens the disclosure screen (through the screen shown in [fragmentManager]), whose
 * approval signs it.
 */
class RoomsFormsDetailAdapter(
    private val viewModel: QuestionViewModel,
    private val fragmentManager: FragmentManager,
) : ListAdapter<FormQuestion, RoomsFormsDetailAdapter.QuestionViewHolder>(DIFF) {

    class QuestionViewHolder(val root: android.view.View) : RecyclerView.ViewHolder(root) {
        val title: TextView = root.findViewById(R.id.tvFormQuestionTitle)
        val answer: EditText = root.findViewById(R.id.etFormQuestionAnswer)
        val sign: Button = root.findViewById(R.id.btnFormQuestionSign)

        /** The answer field's watcher, which writes to the question now bound. */
        var watcher: android.text.TextWatcher? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QuestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rooms_form_question_item, parent, false))

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val question = getItem(position)
        val context = holder.root.context
        holder.title.text =
            if (question.required) context.getString(R.string.forms_required_question, question.title) else question.title
        holder.answer.isVisible = !question.isESignature
        holder.sign.isVisible = question.isESignature
        if (question.isESignature) {
            // A signature counts as given when a non-empty answer is stored for it;
            // onDisclosureApproved stores the approval time there.
            val signed = !viewModel.answers[question.id].isNullOrEmpty()
            holder.sign.setText(if (signed) R.string.forms_signed else R.string.forms_sign)
            holder.sign.setOnClickListener {
                // Without a primary navigation fragment the click does nothing; otherwise that
                // fragment's own arguments supply the form, so it must hold a "form" entry or
                // fromBundle throws.
                val screen = fragmentManager.primaryNavigationFragment ?: return@setOnClickListener
                val formItem = RoomsFormsDetailsFragmentArgs.fromBundle(screen.requireArguments()).formItem
                // questionPosition is sent as a string, and it is the position captured when the
                // row was bound.
                NavHostFragment.findNavController(screen).navigate(
                    R.id.roomsESignatureDisclosureAgreementFragment,
                    bundleOf("questionId" to question.id, "questionPosition" to position.toString(), "formItem" to formItem),
                )
            }
        } else {
            // The old watcher is removed before setText; otherwise filling the field for the new
            // question would fire it and write this text under the previous question's id.
            holder.watcher?.let { holder.answer.removeTextChangedListener(it) }
            holder.answer.setText(viewModel.answers[question.id].orEmpty())
            holder.watcher = holder.answer.doAfterTextChanged { viewModel.answers[question.id] = it?.toString().orEmpty() }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FormQuestion>() {
            override fun areItemsTheSame(oldItem: FormQuestion, newItem: FormQuestion) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: FormQuestion, newItem: FormQuestion) = oldItem == newItem
        }
    }
}
