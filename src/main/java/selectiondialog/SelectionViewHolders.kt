package selectiondialog

import androidx.recyclerview.widget.RecyclerView
import app.ui.forms.MultipleSelectionBinding
import checkboxrows.MultipleOptionBinding
import textrows.TextRowBinding

/** A multiple-choice row of the selection sheet. */
class SelectionItemViewHolder(val binding: MultipleSelectionBinding) : RecyclerView.ViewHolder(binding.root)

/** A single-choice row of the selection sheet. */
class RadioItemViewHolder(val binding: MultipleOptionBinding) : RecyclerView.ViewHolder(binding.root)

/** A header naming the group of the rows after it. */
class HeaderViewHolder(val binding: TextRowBinding) : RecyclerView.ViewHolder(binding.root)
