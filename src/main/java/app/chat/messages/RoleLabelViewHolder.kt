/*
 * Holds a message row's binding, its adapter and a role callback, and turns a role's string
 * resource id into its label. A null role throws at the !!, and any id other than staff, student
 * or guardian yields the group chat label.
 */
package app.chat.messages

import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.bereaind.databinding.MessagesListItemBinding as AttachmentItemBinding

class RoleLabelViewHolder(
  val adapter: ChatMessagesAdapter,
  val binding: AttachmentItemBinding,
  val callback: RoleLabelCallback
) : RecyclerView.ViewHolder(binding.root) {
  fun getRoleName(role: Int?) =
    when (role!!) {
      R.string.staff -> itemView.resources.getString(R.string.staff)
      R.string.student -> itemView.resources.getString(R.string.student)
      R.string.guardian -> itemView.resources.getString(R.string.guardian)
      else -> itemView.resources.getString(R.string.group_chat)
    }
}
