package app.teachers

import androidx.recyclerview.widget.RecyclerView
import listbinding.TeacherListItemBinding

/** One row of [TeacherListAdapter]; it keeps its binding for the adapter to fill. */
class TeacherViewHolder(val binding: TeacherListItemBinding) : RecyclerView.ViewHolder(binding.root)
