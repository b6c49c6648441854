/*
 * Holds the bound views of one assignment row and its adapter. The constructor attaches four
 * ExpandClickListener variants to the collapse button, instructions, attachment list and see-more
 * label, and updateExpandState toggles the attachment list and the instructions together.
 */
package assignments.list

import android.view.View
import com.branelor.attachments.expandable.list.ExpandableAttachmentList
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import databinding.AssignmentItemBinding
import recycler.BaseViewHolder

class AssignmentViewHolder(
    val adapter: AssignmentAdapter,
    val binding: AssignmentItemBinding
) : BaseViewHolder(binding.rootView as MaterialCardView) {
    init {
        (binding.bCollapse as MaterialButton).setOnClickListener(ExpandClickListener(this, 0))
        (binding.tvInstructions as ExpandableTextView).setOnClickListener(ExpandClickListener(this, 1))
        (binding.attachments as ExpandableAttachmentList).setOnClickListener(ExpandClickListener(this, 2))
        binding.tvSeeMore.setOnClickListener(ExpandClickListener(this, 3))
    }

    fun updateExpandState() {
        val binding = binding
        ExpandableAttachmentList.toggleExpanded(binding.attachments as ExpandableAttachmentList)
        val instructions = binding.tvInstructions as ExpandableTextView
        instructions.toggle()
        val collapsed = instructions.collapsed
        // The label is read after toggle(), so it names the next action: collapsed shows see_more,
        // expanded shows see_less.
        binding.tvSeeMore.text = (if (collapsed) null else itemView.context.getString(R.string.see_less)) ?: itemView.context.getString(R.string.see_more)
        val attachmentList = binding.attachments as ExpandableAttachmentList
        (binding.bCollapse as MaterialButton).setVisibility(
            if ((collapsed && !attachmentList.collapsible) || (collapsed && !attachmentList.pinned)) {
                View.GONE
            } else View.VISIBLE
        )
    }
}
