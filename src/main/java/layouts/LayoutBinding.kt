package layouts

import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import com.branelor.core.ui.customviews.WaitProgress
import com.google.android.material.appbar.MaterialToolbar

/**
 * The views of document_preview_fragment: a player for audio and video, a WebView for everything
 * else, and the wait overlay shown during a download. [variant] says which layout it wraps (10).
 */
class LayoutBinding(
    val root: ConstraintLayout,
    val progressBar: ProgressBar,
    val progressIndicatorContainer: WaitProgress,
    val toolbar: MaterialToolbar,
    val videoView: PlayerView,
    val webView: WebView,
    val webviewError: TextView,
    val variant: Int,
) {
    /** The message shown when the document's page fails to load. */
    val errorView: TextView get() = webviewError
}
