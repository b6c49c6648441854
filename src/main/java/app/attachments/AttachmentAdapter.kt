/*
 * Shows attachments as rounded image tiles in a RecyclerView, backed by the attachments list.
 * replaceAttachments refills that list and redraws every row. onCreateViewHolder inflates each
 * tile and wraps it in an AttachmentClickHandler. onBindViewHolder then loads the tile's image
 * with a thumbnail preview and attaches a click dispatcher that carries the attachment bound to
 * that row.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.DispatchingClickListener
import app.ui.callbacks.UiActionLambda
import app.util.AppUtils
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.ShapeAppearanceModel

class AttachmentAdapter(
    val clickListener: (AttachmentUI) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only getItemCount and onBindViewHolder read this list; changing it anywhere other than
     * replaceAttachments skips notifyDataSetChanged, so the view would not match the data.
     */
    val attachments = ArrayList<AttachmentUI>()

    val stableIds: Boolean = true

    override fun getItemCount(): Int =
        attachments.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever creates AttachmentClickHandler; any
        // other holder type would throw ClassCastException here.
        holder as AttachmentClickHandler
        val attachment = attachments[i]
        with(holder) {
            val image = itemView.findViewById<ImageView>(R.id.carousel_image_view)
            val miniature =
            itemView.findViewById<MaskableFrameLayout>(R.id.carousel_item_container)


            // The 8 dp corner mask on the container matches the 8 dp RoundedCorners applied to the
            // bitmap, so the frame and the picture share the same edge.
            miniature.setShapeAppearanceModel(
                ShapeAppearanceModel.builder().setAllCornerSizes(AppUtils.dpToPx(8).toFloat()).build()
            )

            // Rounded corners are applied to the thumbnail and the full image, animated WebP included
            val requestOptions = RoundedCorners(AppUtils.dpToPx(8))
            // attachment.url is the main request and attachment.thumbnail is shown until it
            // finishes; both get the same transforms, so the corners stay the same when the full
            // image replaces the preview.
            Glide.with(image).load(attachment.url)
                .thumbnail(
                Glide.with(image).load(attachment.thumbnail)
                    .optionalTransform(ud.i_2::class.java, ud.j_2(requestOptions))
                    .transform(requestOptions)
            )
                .optionalTransform(ud.i_2::class.java, ud.j_2(requestOptions)).transform(requestOptions).into(
                    image
                )
            image.contentDescription = attachment.altText
            // The listener is rebuilt on every bind, so a recycled view reports the attachment
            // bound to it now rather than an earlier one.
            itemView.setOnClickListener(
                DispatchingClickListener(
                    1, this,
                    attachment
                )
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val inflate = LayoutInflater.from(context).inflate(
            R.layout.carousel_image_view, parent, false
        )
        return AttachmentClickHandler(inflate, UiActionLambda(1, this))
    }

    /**
     * The items are copied after clearing, so later changes to the caller's list are not shown; an
     * empty list empties the carousel.
     */
    fun replaceAttachments(newAttachments: List<AttachmentUI>) {
        attachments.clear()
        attachments.addAll(newAttachments)
        // The whole list is reported, so a list of another size is shown whole too.
        notifyDataSetChanged()
    }
}
