/*
 * Holds a recipient row's views and its adapter, which bind passes to the row's click listener.
 * Role labels are read from resources once per holder rather than on each bind.
 */
package app.chat.messages

import androidx.recyclerview.widget.RecyclerView
import app.ui.forms.ActivityLogBinding
import com.branelor.bereaind.R

class RecipientViewHolder(
    val adapter: RecipientAdapter,
    val binding: ActivityLogBinding
) : RecyclerView.ViewHolder(binding.root) {
  val staffLabel = binding.root.resources.getString(R.string.staff)
  val guardianLabel = binding.root.resources.getString(R.string.guardian)
  val studentLabel = binding.root.resources.getString(R.string.student)
}
