/*
 * Lists the options of one form question in a RecyclerView, as checkboxes for a multiple-choice
 * question or as checkable text rows for a single-choice one. The constructor used fixes the type
 * for the adapter's whole life. Both onCreateViewHolder and onBindViewHolder branch on that type
 * rather than on viewType, so all rows of one adapter are of the same kind. Bound rows are marked
 * checked from the answers already saved in the QuestionViewModel under questionId, and a row
 * click goes to a DispatchingClickListener with the adapter and the option.
 */
package W7

import app.ui.callbacks.DispatchingClickListener
import app.attachments.ui.DiffCallback
import checkboxrows.MultipleOptionBinding
import app.chat.thread.ThreadCallback
import U7.SingleOptionBinding
import V7.OptionCountListener
import V7.QuestionViewModel
import X7.ChoiceOption
import X7.SelectedChoice
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.google.android.material.checkbox.MaterialCheckBox
import inflation.LayoutInflaterHelper

class ChoiceOptionAdapter : ListAdapter<ChoiceOption, RecyclerView.ViewHolder> {
    val viewModel: QuestionViewModel
    val questionId: String
    /**
     * Typed as Function<*> so that either listener type fits one field, and type tells which one
     * was passed.
     */
    val onOptionClick: Function<*>

    /**
     * Set once, with 0 for multiple choice and 1 for single choice, and always together with the
     * matching diff callback given to super.
     */
    val type: Int

    constructor(viewModel: QuestionViewModel, questionId: String, onOptionClick: ThreadCallback) : super(
        singleChoiceDiff
    ) {
        type = 1
        this.viewModel = viewModel
        this.questionId = questionId
        this.onOptionClick = onOptionClick
    }

    constructor(viewModel: QuestionViewModel, questionId: String, onOptionClick: OptionCountListener) : super(
        multipleChoiceDiff
    ) {
        type = 0
        this.viewModel = viewModel
        this.questionId = questionId
        this.onOptionClick = onOptionClick
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val viewHolder = holder as MultipleChoiceViewHolder
                val item = getItem(position) as ChoiceOption
                val adapter = viewHolder.adapter
                // Answers are looked up by questionId, so answers stored under other questions are
                // not consulted. A missing entry gives null and leaves only item.isChecked in
                // force.
                val selectedChoices = adapter.viewModel.multipleChoiceAnswers[adapter.questionId] as List<SelectedChoice>?
                val binding = viewHolder.binding
                binding.checkBox.isChecked = item.isChecked
                // A saved answer can only turn the box on. When item.isChecked is false and the
                // model holds a matching optionId, the box ends up checked, and a true
                // item.isChecked is not cleared here.
                if (selectedChoices?.any { it.optionId == item.id } == true) {
                    binding.checkBox.isChecked = true
                }
                val constraintLayout = binding.rootView
                val context: Context = constraintLayout.context
                val backgroundColour = ContextCompat.getColor(context, R.color.primaryWhite)
                val checkbox = binding.checkBox
                checkbox.setBackgroundColor(backgroundColour)
                checkbox.text = item.text
                // The holder's adapter is the one that created it in onCreateViewHolder, so the
                // click reaches this adapter's model and question.
                constraintLayout.setOnClickListener(DispatchingClickListener(27, adapter, item))
            }
            else -> {
                val viewHolder = holder as SingleChoiceViewHolder
                val item = getItem(position) as ChoiceOption
                val adapter = viewHolder.adapter
                val choice = adapter.viewModel.singleChoiceAnswers[adapter.questionId] as SelectedChoice?
                val binding = viewHolder.binding
                val radiobutton = binding.checkedTextView
                radiobutton.isChecked = item.isChecked
                if (choice?.optionId == item.id) {
                    binding.checkedTextView.isChecked = true
                }

                val constraintLayout = binding.rootView
                // The single-choice row also shows its state by colour. A colour is set on every
                // bind because a recycled row keeps its previous background.
                if (radiobutton.isChecked) {
                    radiobutton.setBackgroundColor(ContextCompat.getColor(constraintLayout.context, R.color.colorPrimary))
                } else {
                    radiobutton.setBackgroundColor(ContextCompat.getColor(constraintLayout.context, R.color.primaryWhite))
                }
                radiobutton.text = item.text
                constraintLayout.setOnClickListener(DispatchingClickListener(28, adapter, item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                val view = LayoutInflaterHelper.inflate(
                    parent,
                    R.layout.rooms_form_multiple_choice_dropdown_option,
                    parent,
                    false
                )
                // The inflated root is itself the control, so a null result is reported as a
                // missing root view.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val checkBox = view as MaterialCheckBox
                // The same checkbox serves as both the root and the checkbox of the binding.
                val binding = MultipleOptionBinding(checkBox, checkBox, 1)
                return MultipleChoiceViewHolder(this, binding)
            }
            else -> {
                val view = LayoutInflaterHelper.inflate(
                    parent,
                    R.layout.rooms_form_single_choice_dropdown_option,
                    parent,
                    false
                )
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val checkedTextView = view as AppCompatCheckedTextView
                val binding = SingleOptionBinding(checkedTextView, checkedTextView, 0)
                return SingleChoiceViewHolder(this, binding)
            }
        }
    }

    companion object {
        val multipleChoiceDiff = DiffCallback<ChoiceOption>(26)
        val singleChoiceDiff = DiffCallback<ChoiceOption>(27)
    }
}
