package staff

import androidx.recyclerview.widget.RecyclerView

/** A row of the staff directory. */
class StaffViewHolder(val binding: StaffListItemBinding) : RecyclerView.ViewHolder(binding.root)
