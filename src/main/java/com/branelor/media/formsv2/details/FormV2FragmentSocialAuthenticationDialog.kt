package com.branelor.media.formsv2.details

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * The sign-in page a signer proves who they are on before signing a form ([oAuthUrl]; [oAuthTag]
 * names the signature). When the page sends the browser on with a "token" parameter, the token is
 * handed to the form details screen and the dialog closes.
 */
class FormV2FragmentSocialAuthenticationDialog : DialogFragment() {
    var oAuthUrl: String = ""
    var oAuthTag: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        savedInstanceState?.let {
            oAuthUrl = it.getString("oAuthUrl") ?: oAuthUrl
            oAuthTag = it.getString("oAuthTag") ?: oAuthTag
        }
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handle(request.url)
        }
        webView.loadUrl(oAuthUrl)
        return webView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("oAuthUrl", oAuthUrl)
        outState.putString("oAuthTag", oAuthTag)
    }

    private fun handle(url: Uri): Boolean {
        val token = url.getQueryParameter("token") ?: return false
        formScreen()?.formViewModel?.onOAuthToken(token)
        dismiss()
        return true
    }

    /** The form details screen showing in the activity's navigation host. */
    private fun formScreen(): FormV2DetailsFragment? =
        requireActivity().supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>()
            .firstNotNullOfOrNull { it.childFragmentManager.primaryNavigationFragment as? FormV2DetailsFragment }
}
