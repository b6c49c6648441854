package app.attachments.ui

import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.databinding.MultipleSelectionItemBinding

/** A selection row of [SelectionAdapter] (view type 3). */
class MultipleSelectionViewHolder(
    val adapter: SelectionAdapter,
    val binding: MultipleSelectionItemBinding,
) : RecyclerView.ViewHolder(binding.root)
