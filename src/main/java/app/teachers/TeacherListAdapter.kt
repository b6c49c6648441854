/*
 * List adapter for teachers that inflates one binding-based row per teacher and fills it with the
 * display name and avatar. The diff callback comes from the caller, and the companion offers a
 * ready-made one.
 */
package app.teachers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.AvatarLoader
import assignments.list.EventDiffCallback
import listbinding.TeacherListItemBinding
import staff.Teacher

/**
 * Any DiffUtil callback can be passed in; DIFF_CALLBACK below is one option.
 */
class TeacherListAdapter(diffCallback: DiffUtil.ItemCallback<Teacher>) :
    ListAdapter<Teacher, RecyclerView.ViewHolder>(diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TeacherListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return TeacherViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards against a null item, leaving the row as it was.
        val teacher = getItem(position) ?: return;

        // The cast holds because onCreateViewHolder only ever returns TeacherViewHolder.
        with(holder as TeacherViewHolder) {
            with(binding) {
                tvAuthor.text = teacher.displayName()
                with(ivAvatar) {
                    val displayName = teacher.displayName()
                    contentDescription = displayName
                    // The avatar's content description and loader fallback use the same display
                    // name as the author label.
                    AvatarLoader.loadAvatar(this, teacher.avatarUrl, displayName)
                }
            }
        }
    }

    companion object {

        /**
         * EventDiffCallback built with the value 6, unlike the live feed adapter's 5.
         */
        val DIFF_CALLBACK = EventDiffCallback<Teacher>(6)
    }
}
