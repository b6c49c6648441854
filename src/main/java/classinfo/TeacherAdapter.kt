package classinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R

/** The teachers of the class info screen: name, and email when the platform gives one. */
class TeacherAdapter(diffCallback: DiffUtil.ItemCallback<Teacher>) :
    ListAdapter<Teacher, TeacherAdapter.TeacherViewHolder>(diffCallback) {

    class TeacherViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_class_teacher_name)
        val email: TextView = view.findViewById(R.id.tv_class_teacher_email)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TeacherViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.class_teacher_item, parent, false)
    )

    override fun onBindViewHolder(holder: TeacherViewHolder, position: Int) {
        val teacher = getItem(position)
        holder.name.text = teacher.name
        holder.email.text = teacher.email
        holder.email.isVisible = !teacher.email.isNullOrEmpty()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Teacher>() {
            override fun areItemsTheSame(oldItem: Teacher, newItem: Teacher) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Teacher, newItem: Teacher) = oldItem == newItem
        }
    }
}
