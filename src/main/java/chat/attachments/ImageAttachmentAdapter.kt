/*
 * Shows image attachments as rows in a RecyclerView list, each with a rounded preview loaded by
 * Glide and a delete button. The adapter is passed into each ImageViewHolder. Tapping the preview
 * sends the item to the listener's select, and the delete button sends it to delete. ListAdapter
 * compares each submitted list using IMAGE_DIFF.
 */
package chat.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ListAdapter
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.bereaind.databinding.ImageAttachmentListItemBinding
import com.branelor.chat.ui.senderbox.SenderCenterBox
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.attachments.ui.DiffCallback
import app.util.dpToPx

/**
 * Responsible for inflating and updating views which define previews of attachments.
 */
class ImageAttachmentAdapter(
    private val listener: SenderCenterBox
) : ListAdapter<AttachmentUI, ImageViewHolder>(IMAGE_DIFF) {

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val data = getItem(position)
        with(holder.binding) {
            with(imageViewAttachment) {
                // An empty altText falls back to the file name, so altText "" with fileName
                // "a.png" gives "a.png".
                contentDescription = data.altText.ifEmpty { data.fileName }
                // Before the load starts, this sets the view's bounds to zero width and
                // imageHeight pixels tall.
                layout(0, 0, 0, imageHeight)
                with(holder.adapter) {
                    setOnClickListener { listener.select(data) }
                }
                val url = data.url
                // Glide center-crops the image and rounds its corners with an 8 dp radius. It
                // shows ic_upload_file until the image at url has loaded.
                Glide.with(imageViewAttachment.context)
                    .load(url)
                    .transform(CenterCrop(), RoundedCorners(dpToPx(8)))
                    .optionalTransform(ud.i_2::class.java, ud.j_2(RoundedCorners(dpToPx(8))))
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.ic_upload_file))
                    .into(this)
            }
            bDeleteAttachment.setOnClickListener { listener.delete(data) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            this,
            ImageAttachmentListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    private companion object {
        /**
         * This is computed once as 122 dp in pixels and shared by every bind.
         */
        val imageHeight = dpToPx(122)

        val IMAGE_DIFF = DiffCallback<AttachmentUI>(21)
    }
}
