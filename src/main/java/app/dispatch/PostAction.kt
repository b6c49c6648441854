package app.dispatch

import com.branelor.media.news.ui.NewsDetailsDialogFragment

/**
 * Run once the news sheet's drafts button is laid out ([kind] 13): the article gets room at its
 * bottom for the button (its height and margins), so the button never covers the article's end.
 */
class PostAction(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: NewsDetailsDialogFragment) : Runnable {
    override fun run() {
        val fab = fragment.floatingActionButton ?: return
        val margins = (fab.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.let { it.topMargin + it.bottomMargin } ?: 0
        fragment.binding?.scrollView?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, fab.height + margins) }
    }
}
