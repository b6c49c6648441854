package com.branelor.attachments.expandable.list

import actions.ClickAction
import adapters.AttachmentAdapter
import adapters.SelectAction
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.FooterBinding
import com.branelor.bereaind.R
import shared.AttachmentStyleable

/**
 * This View represents an expandable/collapsible list of attachments with
 * a footer which indicates how many attachments are collapsed. The first attachment is
 * always visible and the rest are shown depending on the list's state.
 *
 * In order to configure the behaviour of an attachment when clicked, use
 * [ExpandableAttachmentList.setAttachmentClick].
 *
 * The characteristics of the List are calculated upon setting the attachments with
 * [ExpandableAttachmentList.showAttachments].
 */
class ExpandableAttachmentList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: FooterBinding =
        FooterBinding.inflate(LayoutInflater.from(context), this)
    val adapter: AttachmentAdapter = AttachmentAdapter()
    var attachments: List<InlineComponent> = emptyList()
    var expanded: Boolean = true
    var collapsible: Boolean = true
    val pinned: Boolean = false

    init {
        // The first styleable attribute enables the adapter, true by default
        val typedArray = context.obtainStyledAttributes(attrs, AttachmentStyleable.attributes)
        // The finally block recycles the TypedArray even if getBoolean throws.
        val isExpandable = try {
            typedArray.getBoolean(0, true)
        } finally {
            typedArray.recycle()
        }

        adapter.enabled = isExpandable
        binding.rvAttachments.adapter = adapter
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Effective only if [collapsible] = true and [attachments] is nonempty.
         *
         * We keep track of our internal "expanded" state and toggle the footer's visibility accordingly,
         * then submit the list to the underlying adapter based on our current state
         */
        @JvmStatic
        fun toggleExpanded(view: ExpandableAttachmentList) {
            val collapsible = view.collapsible
            val binding = view.binding
            // Only lists with two or more attachments toggle. Otherwise the count footer stays
            // hidden and the submitted list is not changed.
            if (collapsible && view.attachments.isNotEmpty()) {
                view.expanded = !view.expanded
                // When expanded is true, the count footer shows and only the first attachment is
                // submitted. When it is false, every attachment is submitted and the footer hides.
                binding.tvAttachmentsCount.visibility =
                    if (view.expanded) View.VISIBLE else View.GONE
                val newList = if (view.expanded && view.collapsible && view.attachments.isNotEmpty()) {
                    // subList is a view over attachments, not a copy. It holds just the item at
                    // DEFAULT_INDEX.
                    view.attachments.subList(DEFAULT_INDEX, DEFAULT_INDEX + 1)
                } else {
                    view.attachments
                }
                view.adapter.submitList(newList)
            } else {
                binding.tvAttachmentsCount.visibility = View.GONE
            }
        }
    }

    fun setAttachmentClick(click: ClickAction) {
        adapter.setAttachmentClick(SelectAction(0, click))
    }

    fun showAttachments(attachments: List<InlineComponent>) {
        // Empty input only hides the list. The stored attachments, expanded and collapsible keep
        // their earlier values.
        if (attachments.isEmpty()) {
            binding.rvAttachments.visibility = View.GONE
        } else {
            // The full list is stored so toggleExpanded can submit it later.
            this.attachments = attachments
            // A single attachment is shown in full with no footer.
            collapsible = attachments.size > 1
            expanded = true
            // The footer counts the hidden attachments. For example, 4 attachments give 3.
            binding.tvAttachmentsCount.text = context.getString(R.string.attachments_count, this.attachments.size - 1)
            binding.tvAttachmentsCount.visibility = if (collapsible) View.VISIBLE else View.GONE
            val newList = if (collapsible) {
                attachments.subList(DEFAULT_INDEX, DEFAULT_INDEX + 1)
            } else {
                attachments
            }
            adapter.submitList(newList)
            binding.rvAttachments.visibility = View.VISIBLE
        }
    }
}
