/*
 * Shows either a web page or an HTML fragment, chosen by the "url" argument, in a WebView with
 * JavaScript, zoom, wide viewport and DOM storage turned on. A toolbar above it is titled from the
 * "title" argument. Text starting with "http" is loaded as a URL. Any other text is treated as
 * HTML: a theme-colored style block is put in front, and the result is Base64-encoded and loaded
 * as data. Downloads are handed to another app through an ACTION_VIEW intent.
 */
package com.branelor.core.ui.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import colors.themeColor
import com.branelor.bereaind.R
import databinding.WebviewFragmentBinding
import app.webview.ContentWebViewClient

class WebViewFragment : Fragment() {
    companion object

    private lateinit var binding: WebviewFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = WebviewFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument gives empty text, which fails the "http" check, so only the style
        // block is loaded.
        val target = arguments?.getString("url").orEmpty()
        binding.wvWebViewFragment.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false

        }
        binding.wvWebViewFragment.settings.apply {
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            useWideViewPort = true
            domStorageEnabled = true
        }
        binding.wvWebViewFragment.webViewClient =
            ContentWebViewClient(requireActivity()) {
                binding.progressBar.visibility = View.GONE
            }

        // The prefix check also admits https URLs, while text such as <p>Hi</p> takes the HTML
        // branch.
        if (target.startsWith("http")) {
            binding.wvWebViewFragment.loadUrl(target)
        } else {
            // Drops the alpha byte of the color, keeping the leading '#'
            val primaryColor = String.format(
                "#%s",
                Integer.toHexString(
                    requireContext().themeColor(
                        R.attr.colorPrimary
                    )
                )
            ).replaceRange(1, 3, "")
            // The style block is prepended so links use the theme color and images and iframes
            // stay within the width. For example, color 0xFF2196F3 gives "#2196f3".
            val encodedHtml = Base64.encodeToString(
                "<meta name=\"viewport\" content=\"initial-scale=1.0\" /><style> a { color: $primaryColor !important; overflow-wrap: break-word;} iframe { display: inline; height: auto; width: 100%; } body { display: block; margin: 0px;} img { max-width:100%; height:auto !important; width:auto !important;} </style>$target".toByteArray(
                    Charsets.UTF_8
                ), Base64.NO_PADDING
            )
            // "base64" matches the encoding done above, and the charset in the MIME type makes the
            // WebView read the decoded bytes as UTF-8.
            binding.wvWebViewFragment.loadData(encodedHtml, "text/html; charset=utf-8", "base64")
        }
        // Without a title argument the toolbar shows the raw target, which in the HTML branch is
        // the HTML text itself.
        binding.toolbar.title = arguments?.getString("title") ?: target
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Each download request goes to whichever app handles ACTION_VIEW for its URL; the WebView
        // itself does not save the file.
        binding.wvWebViewFragment.setDownloadListener { url, _, _, _, _ ->
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                // No installed app opens this URL; the download is skipped.
            }
        }

    }
}
