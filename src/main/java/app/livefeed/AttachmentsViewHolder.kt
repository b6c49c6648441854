/*
 * Binds one live feed row: its attachments, the author avatar and name, the time label and the
 * status text. The attachment block has three states: hidden when there are none, a single rounded
 * image when there is one, and a carousel otherwise. Every attachment tap reports the feed item
 * and the attachment's index through the caller's action.
 */
package app.livefeed

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.attachments.AttachmentAdapter
import app.ui.helpers.AvatarLoader
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.carousel.CarouselLayoutManager
import databinding.AttachmentItemBinding
import extensions.isSingle
import feed.LiveFeedItem

class AttachmentsViewHolder(
    parent: View,
) : RecyclerView.ViewHolder(parent) {

    val binding = AttachmentItemBinding.bind(parent)

    fun bindItem(
        item: LiveFeedItem,
        action: (LiveFeedItem, Int) -> Unit,
    ) {
        val attachments = item.attachments

        // Recycled holders may have hidden this view for an empty item, so it is turned back on
        // here.
        if (attachments.isNotEmpty()) {
            binding.attachmentsView.isVisible = true

            when {
                // Each branch sets the visibility of both the image and the carousel where it
                // needs to, so a recycled holder never shows the other mode's view.
                attachments.isSingle() -> {
                    binding.attachmentsCarouselRecyclerView.isVisible = false
                    binding.singleImageView.isVisible = true

                    binding.singleImageView.contentDescription = attachments.first().altText

                    Glide
                        .with(binding.singleImageView)
                        .load(attachments.first().url)
                        .transform(CenterCrop(), RoundedCorners(AppUtils.dpToPx(8)))
                        .into(binding.singleImageView)

                    // A single attachment always reports index 0.
                    binding.singleImageView.setOnClickListener { action(item, 0) }
                }
                else -> {
                    binding.singleImageView.isVisible = false

                    val attachmentsAdapter =
                        AttachmentAdapter { attachment -> action(item, attachments.indexOf(attachment)) }

                    attachmentsAdapter.replaceAttachments(attachments)

                    // A new adapter and layout manager are set on every bind, replacing whatever a
                    // recycled holder had.
                    binding.attachmentsCarouselRecyclerView.adapter = attachmentsAdapter

                    binding.attachmentsCarouselRecyclerView.layoutManager = CarouselLayoutManager()

                    binding.attachmentsCarouselRecyclerView.isVisible = true
                }
            }
        } else {
            // Only the container is hidden, so the carousel and single-image views keep their last
            // state until the next non-empty bind.
            binding.attachmentsView.isVisible = false
        }

        // Author Avatar
        with(binding.ivLiveFeedListItemAvatar) {
            val displayName = item.authorName
            contentDescription = displayName
            // The display name goes to AvatarLoader along with the URL.
            AvatarLoader.load(this, item.avatarUrl, displayName)
        }

        // Author Name
        with(binding.tvLiveFeedListItemAuthor) {
            contentDescription = item.authorName
            // The text is taken from the description just set, so both always show the same author
            // name.
            text = contentDescription
        }

        // Time
        with(binding.tvLiveFeedListItemTimeAgo) {
            contentDescription = item.timeAgo
            text = contentDescription
        }

        // Status
        with(binding.tvLiveFeedListItemStatus) {
            contentDescription = item.status
            // The status goes through setExpandableText rather than a plain text assignment.
            setExpandableText(contentDescription)
        }
    }
}
