package app.stream.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.attachments.expandable.list.ExpandableAttachmentList
import com.branelor.core.ui.customviews.ExpandableTextView

/**
 * A stream post with one collapsible text: the "see more" label ([seeMore], also read as
 * [seeMoreText]) toggles the text and the post's attachment list.
 */
class ExpandableTextItemBinding(
    val root: View,
    val descriptionText: ExpandableTextView,
    val seeMore: TextView,
    val attachmentList: ExpandableAttachmentList,
) {
    val seeMoreText: TextView get() = seeMore
}

class ExpandableTextItemViewHolder(val binding: ExpandableTextItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A stream post with two collapsible texts that expand and collapse together. */
class ExpandableTextListBinding(
    val root: View,
    val firstText: ExpandableTextView,
    val secondText: ExpandableTextView,
    val seeMore: TextView,
    val attachmentList: ExpandableAttachmentList,
) {
    val seeMoreText: TextView get() = seeMore
}

class ExpandableTextListViewHolder(val binding: ExpandableTextListBinding) : RecyclerView.ViewHolder(binding.root)
