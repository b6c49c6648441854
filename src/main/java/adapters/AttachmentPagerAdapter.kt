/*
 * Each page is an ImageView created in instantiateItem and added to the container. That same view
 * is returned as the page's key object, so isViewFromObject tests identity and destroyItem removes
 * exactly that view. A null list gives zero pages.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.branelor.attachments.ui.models.AttachmentUI
import com.bumptech.glide.Glide

/** One full-size page per attachment of the viewer, its image loaded from the attachment's url. */
class AttachmentPagerAdapter(private val attachments: List<AttachmentUI>?) : PagerAdapter() {

    override fun getCount(): Int = attachments?.size ?: 0

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // getCount is 0 for a null list, so the pager asks for no position then.
        val attachment = attachments!![position]
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.contentDescription = attachment.altText
        Glide.with(image).load(attachment.url).into(image)
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
