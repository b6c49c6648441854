package W7

import U7.SingleOptionBinding
import androidx.recyclerview.widget.RecyclerView
import checkboxrows.MultipleOptionBinding

/** A multiple-choice option row; it keeps its adapter for the row's click. */
class MultipleChoiceViewHolder(val adapter: ChoiceOptionAdapter, val binding: MultipleOptionBinding) :
    RecyclerView.ViewHolder(binding.root)

/** A single-choice option row; it keeps its adapter for the row's click. */
class SingleChoiceViewHolder(val adapter: ChoiceOptionAdapter, val binding: SingleOptionBinding) :
    RecyclerView.ViewHolder(binding.rootView)
