/*
 * Lists attachments in rows built from the platform's one-line list layout, whose root is a
 * TextView, so the holder keeps that view as its name. DIFF treats two attachments with the same
 * id as the same row, and redraws a row only when the attachments differ.
 */
package files

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.attachments.ui.models.AttachmentUI

/** The files attached to a post, one name per row; a tapped row's file goes to [onFileClick]. */
class FileAdapter : ListAdapter<AttachmentUI, FileAdapter.FileViewHolder>(DIFF) {
    class FileViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * The screen replaces this. By default a tap does nothing, and the lambda's result is ignored.
     */
    var onFileClick: (AttachmentUI) -> Any = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FileViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.name.text = getItem(position).name
        // The item is read at tap time through bindingAdapterPosition instead of the bound
        // position, so a row that has moved since binding opens the file it now shows.
        holder.name.setOnClickListener { onFileClick(getItem(holder.bindingAdapterPosition)) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<AttachmentUI>() {
            override fun areItemsTheSame(oldItem: AttachmentUI, newItem: AttachmentUI) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: AttachmentUI, newItem: AttachmentUI) = oldItem == newItem
        }
    }
}
