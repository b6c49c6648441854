package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar

/** The views of the live feed screen (layout live_feed_fragment). */
class LiveFeedFragmentBinding private constructor(val root: LinearLayout) {
    val liveFeedToolbar: MaterialToolbar = root.findViewById(R.id.live_feed_toolbar)
    val ivGoogleAttribution: ImageView = root.findViewById(R.id.ivGoogleAttribution)
    val rvLiveFeedList: RecyclerView = root.findViewById(R.id.rv_live_feed_list)
    val srlPaginationFragment: SwipeRefreshLayout = root.findViewById(R.id.srl_pagination_fragment)
    val tvLiveFeedNoPosts: TextView = root.findViewById(R.id.tv_live_feed_no_posts)

    /** The toolbar, under the name the section update's collector reads. */
    val toolbar: MaterialToolbar get() = liveFeedToolbar

    /** The pull to refresh, under the name the feed filter's choice (MultiActionFunction 23) reads. */
    val swipeRefreshLayout: SwipeRefreshLayout get() = srlPaginationFragment

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            LiveFeedFragmentBinding(inflater.inflate(R.layout.live_feed_fragment, parent, attachToParent) as LinearLayout)
    }
}
