/*
 * Attachments handed to the list are matched by Diff, and each bound row shows the attachment's
 * name and gets a click listener. The listener reads enabled and click when the row is tapped, not
 * when it is bound. Either can therefore change after the list is shown, in any order relative to
 * binding.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.attachments.expandable.list.InlineComponent
import com.branelor.bereaind.R

/**
 * The rows of an ExpandableAttachmentList, one per attachment, showing its name. Clicks reach the
 * click set with [setAttachmentClick] only while [enabled].
 */
class AttachmentAdapter : ListAdapter<InlineComponent, AttachmentAdapter.AttachmentHolder>(Diff) {
    var enabled: Boolean = true
    private var click: ((InlineComponent) -> Unit)? = null

    class AttachmentHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    fun setAttachmentClick(click: (InlineComponent) -> Unit) {
        this.click = click
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentHolder =
        AttachmentHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.expandable_attachment_item, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: AttachmentHolder, position: Int) {
        val attachment = getItem(position)
        holder.name.text = attachment.name
        // A tap on a disabled list, or before setAttachmentClick has been called, does nothing.
        holder.name.setOnClickListener { if (enabled) click?.invoke(attachment) }
    }

    private object Diff : DiffUtil.ItemCallback<InlineComponent>() {
        /**
         * Rows count as the same item when their urls match; whether a row counts as changed
         * depends on InlineComponent's equals.
         */
        override fun areItemsTheSame(oldItem: InlineComponent, newItem: InlineComponent) = oldItem.url == newItem.url
        override fun areContentsTheSame(oldItem: InlineComponent, newItem: InlineComponent) = oldItem == newItem
    }
}
