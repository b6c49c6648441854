/*
 * Sends every link clicked in the news details web view to the in-app web view screen instead of
 * loading it in place.
 */
package app.news

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.branelor.bereaind.R
import com.branelor.media.news.ui.NewsDetailsDialogFragment

class NewsDetailsWebViewClient(val fragment: NewsDetailsDialogFragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        fragment.findNavController().navigate(
            R.id.webview_fragment_nav_graph, bundleOf(
                "url" to url,
                "title" to ""
            )
        )
        // Returning true tells the WebView the load has been handled, so it does not navigate by
        // itself. The title is passed as an empty string.
        return true
    }
}
