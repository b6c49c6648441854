/*
 * Holds a member row's views and resolves the staff, guardian and student labels once, when the
 * holder is created, so binds reuse them.
 */
package app.chat.messages

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GalleryBinding
import com.branelor.bereaind.R

class MembersViewHolder(val binding: GalleryBinding) : RecyclerView.ViewHolder(binding.root) {
  val staffLabel = binding.root.resources.getString(R.string.staff)
  val guardianLabel = binding.root.resources.getString(R.string.guardian)
  val studentLabel = binding.root.resources.getString(R.string.student)
}
