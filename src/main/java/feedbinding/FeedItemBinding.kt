package feedbinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of a home feed row (layouts home_feed_list_news_item and home_feed_list_live_feed_item):
 * the row itself, its image and its text. [kind] tells which of the two layouts it binds.
 */
class FeedItemBinding(
    val rootView: ConstraintLayout,
    val container: ConstraintLayout,
    val image: View,
    val text: View,
    val kind: Int,
)
