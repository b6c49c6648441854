/*
 * Shows a thumbnail for each image edit item, plus a trailing empty slot while the item count is
 * below maxItems. The count from a, the view type from c, the holder from k and the binding in i
 * must agree that the position after the last item is the empty type. Each thumbnail shows a
 * border when selected and can show a warning icon for an empty description. Clicks on a thumbnail
 * or on the empty slot go through CallbackClickListener to DownloadClickListener or
 * EmptySlotCallback, and both receive this adapter.
 */
package app.imageeditor.ui

import recycler.RecipientsAdapter
import recycler.BaseViewHolder
import app.chat.thread.DownloadClickListener
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cache.CachePolicy
import com.branelor.bereaind.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import drawables.DrawableLookup
import layoutbinding.SimpleBinding
import listeners.CallbackClickListener
import transformations.CenterCropTransformation
import units.Dimensions
import viewbinding.MultiViewBinding
import viewlookup.ViewLookup

/**
 * When items holds more than maxItems entries, the count is capped at maxItems, so the extra items
 * are never bound.
 */
class ImageThumbnailAdapter(
    val items: ArrayList<ImageEditItem>,
    val listener: ImageThumbnailListener?,
    val maxItems: Int,
    val showWarnings: Boolean
) : RecipientsAdapter() {

    // One extra slot for the "add" item until the limit is reached
    override fun a(): Int = items.size.inc().takeIf { main ->
        main < maxItems
    } ?: maxItems

    val emptyItemType = 1

    /**
     * With maxItems 5 and 3 items, a gives 4, positions 0 to 2 are type 0 and position 3 is the
     * empty type. With 5 items, a gives 5 and every shown position is type 0.
     */
    override fun c(i: Int): Int = when {
        i == items.size && items.size != maxItems -> emptyItemType
        i == items.size -> -1
        else -> 0
    }

    override fun i(holder: BaseViewHolder, i: Int) {
        val viewType = holder.viewType
        if (viewType == 0) {
            val thumbnailHolder = holder as ImageThumbnailViewHolder
            val item = items[i]
            // The bound index is written back onto the item on each bind, so it follows the
            // adapter's current order.
            item.position = i
            val callback = DownloadClickListener(8, this, item)
            val file = item.file
            val binding = thumbnailHolder.binding
            // An item with a file is loaded with the memory cache skipped and no disk cache, so a
            // file rewritten in place is decoded again. Otherwise source is loaded with default
            // caching. Both paths center-crop to 76 units converted by Dimensions.toPx.
            if (file != null) {
                val requestManager = Glide.with((binding.root as ConstraintLayout).context)
                val file1 = item.file
                requestManager.asDrawable()
                    .load(file1)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(CachePolicy.NO_CACHE)
                    .override(Dimensions.toPx(76), Dimensions.toPx(76))
                    .transform(CenterCropTransformation())
                    .into(binding.secondaryView as ImageView)
            } else {
                Glide.with((binding.root as ConstraintLayout).context)
                    .load(item.source)
                    .override(Dimensions.toPx(76), Dimensions.toPx(76))
                    .transform(CenterCropTransformation())
                    .into(binding.secondaryView as ImageView)
            }
            (binding.tertiaryView as ImageView).visibility =
                if (showWarnings && item.description.length == 0) 0 else 8
            val selected = item.isSelected
            val thumbnail: View = binding.secondaryView as ImageView
            if (selected) {
                thumbnail.background = DrawableLookup.getDrawable(
                    (binding.root as ConstraintLayout).context,
                    R.drawable.selected_thumbnail_border
                )
            } else {
                // Clearing the background matters because holders are reused, and a border left
                // from an earlier selected item would otherwise remain.
                thumbnail.background = null
            }
            thumbnail.contentDescription = item.description
            // The click listener goes on primaryView, the whole item, not just the image.
            val clickListener = CallbackClickListener(29, callback)
            (binding.primaryView as ConstraintLayout).setOnClickListener(clickListener)
        } else if (viewType == emptyItemType) {
            val emptyHolder = holder as EmptyItemViewHolder
            val callback = EmptySlotCallback(this, i, 0)
            (emptyHolder.binding.contentView as ConstraintLayout).setOnClickListener(CallbackClickListener(28, callback))
        }
    }

    override fun k(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == emptyItemType) {
            val view = inflater.inflate(R.layout.empty_position_item, parent, false)
            val layout = view as ConstraintLayout
            // The empty slot layout must contain iv_clock even though the binding never reads it;
            // if it is absent, an exception names the missing id.
            if (ViewLookup.findChild(R.id.iv_clock, view) as ImageView? == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_clock)
                )
            }
            val viewBinding = SimpleBinding(layout, layout, 5)
            val emptyHolder = EmptyItemViewHolder(layout)
            emptyHolder.binding = viewBinding
            return emptyHolder
        }
        val view = inflater.inflate(R.layout.image_item, parent, false)
        val layout = view as ConstraintLayout
        // missingId follows the first absent view, so the exception names the view that was
        // actually missing.
        var missingId = R.id.iv_thumbnail
        val thumbnail = ViewLookup.findChild(R.id.iv_thumbnail, view) as ImageView?
        if (thumbnail != null) {
            missingId = R.id.iv_warning
            val warning = ViewLookup.findChild(R.id.iv_warning, view) as ImageView?
            if (warning != null) {
                val viewBinding = MultiViewBinding(layout, layout, thumbnail, warning, 16)
                val thumbnailHolder = ImageThumbnailViewHolder(layout)
                thumbnailHolder.binding = viewBinding
                return thumbnailHolder
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
