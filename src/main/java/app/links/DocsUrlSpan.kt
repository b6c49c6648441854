/*
 * Handles taps on links inside an ExpandableTextView by sending each URL to the most fitting
 * place. Links that start with "mailto:" do nothing. Drive and Docs-family URLs open in their own
 * app, but only when that app's package is enabled on the device. Every other link, including a
 * Google link whose app is disabled, opens in the in-app web view destination with the URL passed
 * as the "url" argument. The checks run in a fixed order, and the first branch that matches
 * returns.
 */
package app.links

import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import androidx.core.os.bundleOf
import app.util.AppUtils
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView
import textutils.StringUtils
import viewutils.NavigationHelper

class DocsUrlSpan(
    val textView: ExpandableTextView,
    url: String,
) : URLSpan(url) {
    override fun onClick(widget: View) {
        // The span is always built with a non-null String, so this assertion holds for spans made
        // by this constructor.
        val url = url!!
        // mailto links are left alone
        if (!StringUtils.startsWith(url, "mailto:", false)) {
            // Each branch needs both the URL prefix and an enabled target package; if the app is
            // disabled, the URL falls through to the later checks and finally to the web view.
            if (StringUtils.startsWith(url, "https://drive.google.com", false) &&
                AppUtils.isPackageEnabled(textView.context, "com.google.android.apps.docs")
            ) {
                textView.context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        // Setting the package makes only that app receive the intent, instead of
                        // showing a chooser or opening the browser.
                        `package` = "com.google.android.apps.docs"
                    }
                )
                return
            }
            if (StringUtils.startsWith(url, "https://docs.google.com/document", false) &&
                AppUtils.isPackageEnabled(textView.context, "com.google.android.apps.docs.editors.docs")
            ) {
                textView.context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        `package` = "com.google.android.apps.docs.editors.docs"
                    }
                )
                return
            }
            if (StringUtils.startsWith(url, "https://docs.google.com/spreadsheet", false) &&
                AppUtils.isPackageEnabled(textView.context, "com.google.android.apps.docs.editors.sheets")
            ) {
                textView.context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        `package` = "com.google.android.apps.docs.editors.sheets"
                    }
                )
                return
            }
            if (StringUtils.startsWith(url, "https://docs.google.com/presentation", false) &&
                AppUtils.isPackageEnabled(textView.context, "com.google.android.apps.docs.editors.slides")
            ) {
                textView.context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        `package` = "com.google.android.apps.docs.editors.slides"
                    }
                )
                // Returning here stops a handled link from also opening in the web view below.
                return
            }
            // No matching Google app is available, so open the link in the in-app web view
            NavigationHelper.findNavController(textView).navigate(
                R.id.webview_fragment_nav_graph,
                bundleOf("url" to url),
                null,
                null
            )
        }
    }
}
