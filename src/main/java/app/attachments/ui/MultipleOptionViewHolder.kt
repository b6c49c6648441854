package app.attachments.ui

import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.databinding.MultipleOptionListItemBinding

/** An option row of [SelectionAdapter] (view type 1). */
class MultipleOptionViewHolder(
    val adapter: SelectionAdapter,
    val binding: MultipleOptionListItemBinding,
) : RecyclerView.ViewHolder(binding.root)
