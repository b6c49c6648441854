package adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager

/** The gallery's pages: one image per URL, loaded with [requestManager] and shown whole. */
class GalleryPagerAdapter(
    private val images: Array<String>,
    private val requestManager: RequestManager,
) : RecyclerView.Adapter<GalleryPagerAdapter.PageHolder>() {

    class PageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        // ViewPager2 requires every page to fill the pager.
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return PageHolder(imageView)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        requestManager.load(images[position]).into(holder.imageView)
    }

    override fun getItemCount(): Int = images.size
}
