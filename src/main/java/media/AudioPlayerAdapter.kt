/*
 * Shows audio attachments in a RecyclerView, one plain text row per item, with list updates diffed
 * by attachment id and then by equality. Setting selectedIndex redraws only the old and the new
 * selected rows, and binding sets a row's selected view state when its position matches.
 */
package media

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.attachments.ui.models.AttachmentUI

/** Audio attachments, one name per row; the row at [selectedIndex] (-1: none) is the one playing. */
class AudioPlayerAdapter : ListAdapter<AttachmentUI, AudioPlayerAdapter.AudioViewHolder>(DIFF) {
    class AudioViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    var selectedIndex: Int = -1
        set(value) {
            // Only indices inside the current list are redrawn, so -1 or an index left stale after
            // the list shrank is skipped; moving from 2 to 5 redraws rows 2 and 5.
            val old = field
            field = value
            if (old in 0 until itemCount) notifyItemChanged(old)
            if (value in 0 until itemCount) notifyItemChanged(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AudioViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        holder.name.text = getItem(position).name
        holder.name.isSelected = position == selectedIndex
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<AttachmentUI>() {
            override fun areItemsTheSame(oldItem: AttachmentUI, newItem: AttachmentUI) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: AttachmentUI, newItem: AttachmentUI) = oldItem == newItem
        }
    }
}
