package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.branelor.bereaind.R

/** The views of the news details sheet (layout news_detail_dialog_fragment). */
class NewsDetailDialogFragmentBinding private constructor(val root: FrameLayout) {
    /** The sheet's content, which takes a plain background when the post has no cover. */
    val layout: View = root.findViewById(R.id.layout)
    val ivNewsListItemCover: ImageView = root.findViewById(R.id.iv_news_list_item_cover)
    val ivNewsListItemAuthorAvatar: ImageView = root.findViewById(R.id.iv_news_list_item_author_avatar)
    val tvNewsListItemAuthor: TextView = root.findViewById(R.id.tv_news_list_item_author)
    val tvNewsListItemTimeAgo: TextView = root.findViewById(R.id.tv_news_list_item_time_ago)
    val tvNewsListItemTitle: TextView = root.findViewById(R.id.tv_news_list_item_title)
    val wvNewsDialogFragment: WebView = root.findViewById(R.id.wv_news_dialog_fragment)
    /** The scrolling part of the sheet, and in it the container of the header and the article's web view frame. */
    val scrollView: NestedScrollView = root.findViewById(R.id.scroll_view)
    val newsContainer: ConstraintLayout = root.findViewById(R.id.news_container)
    val flWebviewNews: FrameLayout = root.findViewById(R.id.fl_webview_news)

    companion object {
        fun inflate(inflater: LayoutInflater) = NewsDetailDialogFragmentBinding(
            inflater.inflate(R.layout.news_detail_dialog_fragment, null, false) as FrameLayout
        )
    }
}
