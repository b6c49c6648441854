package login

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

/**
 * Runs a social sign-in page in the login screen's WebView. The page ends by loading the app's own
 * address (the view model's socialAuthScheme://socialAuthHost) with the platform's token as the
 * `token` query parameter; that load is kept from the WebView and handed to the view model.
 */
class SocialLoginWebViewClient(
    private val lifecycle: Lifecycle,
    private val viewModel: LoginViewModel,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        if (url.scheme != viewModel.socialAuthScheme || url.host != viewModel.socialAuthHost) {
            return false
        }
        // Handed over on the main thread while the screen is alive; a late redirect is dropped.
        lifecycle.coroutineScope.launch { viewModel.onSocialLoginResult(url.getQueryParameter("token")) }
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        viewModel.onSocialPageLoading(true)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        viewModel.onSocialPageLoading(false)
    }
}
