/*
 * Lists the attachments of the submission being edited as plain one-line rows and turns a tap into
 * a selected index in the view model. Each new list is diffed by DIFF: rows are matched by id and
 * redrawn when the items are unequal.
 */
package app.submitassignment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The attachments of the submission being edited; a tap selects one (the edit dialog follows the selection). */
class SubmitAttachmentAdapter(val viewModel: SubmitAssignmentViewModel) :
    ListAdapter<AttachmentUI, SubmitAttachmentAdapter.AttachmentViewHolder>(DIFF) {

    class AttachmentViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AttachmentViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.name.text = getItem(position).name
        /**
         * The position is read when the tap happens, not captured at bind, so it stays right after
         * rows move without rebinding; while a row is being removed it can be
         * RecyclerView.NO_POSITION (-1).
         */
        holder.name.setOnClickListener { viewModel.selectedIndexData.value = holder.bindingAdapterPosition }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<AttachmentUI>() {
            override fun areItemsTheSame(oldItem: AttachmentUI, newItem: AttachmentUI) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: AttachmentUI, newItem: AttachmentUI) = oldItem == newItem
        }
    }
}
