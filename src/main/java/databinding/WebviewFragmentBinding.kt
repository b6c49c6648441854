/*
 * Binds the web content screen's toolbar, web view and progress bar, each found by id once when
 * inflate builds the binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar

/** The views of the web content screen (layout webview_fragment). */
class WebviewFragmentBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val wvWebViewFragment: WebView = root.findViewById(R.id.wv_web_view_fragment)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)

    companion object {
        // With attachToParent true and a parent given, the inflater returns the parent, which then
        // becomes root.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            WebviewFragmentBinding(inflater.inflate(R.layout.webview_fragment, parent, attachToParent))
    }
}
