package selectiondialog

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import checkboxrows.MultipleOptionBinding
import app.ui.forms.MultipleSelectionBinding
import com.branelor.bereaind.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import assignments.list.EventDiffCallback
import inflation.LayoutInflaterHelper
import options.SelectionItem
import textrows.TextRowBinding

/**
 * Header rows (kind 0) and selectable rows share one list. Single-choice mode shows selectable
 * rows as checkboxes, and multi-choice mode shows them as checked text views.
 */
class SelectionListAdapter(
    val viewModel: SelectionViewModel
) : ListAdapter<SelectionItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Layout ids double as view types, and any kind other than 0 counts as a selectable row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).kind == 0L) {
            R.layout.selection_dialog_list_header
        } else {
            R.layout.selection_dialog_list_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)

        when (holder) {
            is SelectionItemViewHolder -> {
                // Checked state comes from whether the selected collection contains this item, so
                // it follows the item's equality.
                val isChecked = viewModel.selected.flow.value.contains(currentItem)
                // The last argument is 0 here and 1 for the checkbox holder.
                val onClickAction = SelectionCallback(this, currentItem, 0)

                holder.binding.checkedTextView.apply {
                    text = currentItem.label
                    this.isChecked = isChecked
                    setOnClickListener { onClickAction() }
                }
            }

            is RadioItemViewHolder -> {
                val isChecked = viewModel.selected.flow.value.contains(currentItem)
                val onClickAction = SelectionCallback(this, currentItem, 1)

                holder.binding.checkBox.apply {
                    text = currentItem.label
                    this.isChecked = isChecked
                    setOnClickListener { onClickAction() }
                }
            }

            is HeaderViewHolder -> {
                (holder.binding.textView as MaterialTextView).text = currentItem.label
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.selection_dialog_list_item -> {

                // singleChoice is read only when a holder is created, so holders that already
                // exist keep their widget type.
                if (viewModel.singleChoice) {
                    val view = LayoutInflaterHelper.inflate(parent, R.layout.selection_dialog_radio_list_item, parent, false)
                        ?: throw NullPointerException("rootView")
                    // Each layout's root is the widget itself, so the same view is passed as both
                    // the binding root and its content.
                    val box = view as MaterialCheckBox
                    RadioItemViewHolder(
                        MultipleOptionBinding(box, box, 2)
                    )
                } else {
                    val view = LayoutInflaterHelper.inflate(parent, R.layout.selection_dialog_list_item, parent, false)
                        ?: throw NullPointerException("rootView")
                    val checkedTextView = view as AppCompatCheckedTextView
                    SelectionItemViewHolder(
                        MultipleSelectionBinding(checkedTextView, checkedTextView, 1)
                    )
                }
            }
            R.layout.selection_dialog_list_header -> {
                val view = LayoutInflaterHelper.inflate(parent, R.layout.selection_dialog_list_header, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as MaterialTextView
                HeaderViewHolder(
                    TextRowBinding(textView, textView, 7)
                )
            }
            else -> throw IllegalStateException()
        }
    }

    companion object {
        val DIFF_CALLBACK = EventDiffCallback<SelectionItem>(2)
    }
}
