package app.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.helpers.AvatarLoader
import android.app.Activity as BaseActivity
import layouts.LayoutBinding
import app.ui.forms.MultipleSelectionBinding
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import files.FileType
import app.logging.AppLogger
import java.net.URISyntaxException

// Mode 0 handles links inside an activity's web view, mode 1 previews an attachment,
// mode 2 previews a document inside DocumentPreviewFragment.
class ContentWebViewClient(
    val mode: Int,
    val activity: Any?,
    val dispatchThunk: Any?
) : WebViewClient() {

    /**
     * In mode 0 the loadingDone lambda is stored as dispatchThunk and runs from both
     * onPageCommitVisible and onReceivedError.
     */
    constructor(activity: BaseActivity, loadingDone: () -> Unit) : this(0, activity, loadingDone)

    constructor(fragment: DocumentPreviewFragment, binding: LayoutBinding) : this(2, fragment, binding)

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        when (mode) {
            2 -> {
                val url = request?.url.toString()
                if (url.startsWith("intent://")) {
                    AvatarLoader.showMessage(
                        R.string.third_party_access_message,
                        (dispatchThunk as LayoutBinding).root
                    )
                    // Returning true stops the WebView from loading the link; the user only sees
                    // the third_party_access_message.
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
            else -> super.shouldOverrideUrlLoading(view, request)
        }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (mode != 0) {
            return super.shouldOverrideUrlLoading(view, url)
        }
        // These assertions throw a NullPointerException if the WebView passes a null view or url.
        view!!
        url!!
        // Returning false lets the WebView load the URL itself; only the early returns give false,
        // and every branch that reaches the end returns true.
        var override = false
        val activity = activity as BaseActivity
        when {
            // The dial app may be missing; the exception is swallowed, and true is still returned
            // so the WebView does not try to load the tel: link.
            url.startsWith("tel:") -> {
                val newIntent =
                    Intent(Intent.ACTION_DIAL).apply { data = Uri.parse(url) }
                try {
                    activity.startActivity(newIntent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app dials; the link does nothing.
                }
            }
            // This is checked before the http(s) case, so a PDF link (of any letter case) or a
            // link containing ".co/" is handed to another app instead of loading in place.
            url.endsWith(".pdf", true) || url.contains(".co/") -> {
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // No installed app opens this link; it does nothing.
                }
            }
            // Maps and Photos links open through a chooser and then close the activity; any other
            // http(s) link returns false and loads in this WebView.
            url.startsWith("https://") || url.startsWith("http://") ->
                if (url.startsWith("https://www.google.com/maps/")) {
                    activity.startActivity(
                        Intent.createChooser(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            ), activity.resources.getString(R.string.open_with)
                        )
                    )
                    activity.finish()
                } else if (url.startsWith("https://photos.google.com/")) {
                    activity.startActivity(
                        Intent.createChooser(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            ), activity.resources.getString(R.string.open_with)
                        )
                    )
                    activity.finish()
                } else
                    return override
            else -> {
                val intent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    null
                } ?: return override
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // With component and selector cleared, the intent resolves only by action,
                // category and data, not to a class named in the link.
                intent.component = null
                intent.selector = null
                if (activity.packageManager.resolveActivity(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    ) == null
                ) {
                    // The fallback URL is read from the extra whose key is the fallback_url string
                    // resource and loads in the same WebView; if there is none, nothing loads and
                    // true is still returned.
                    val fallbackUrl = intent.getStringExtra(activity.getString(R.string.fallback_url))
                    if (!fallbackUrl.isNullOrEmpty()) {
                        view.loadUrl(fallbackUrl)
                    }
                } else {
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_with)))
                    activity.finish()
                }
            }
        }
        override = true
        return override
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (mode) {
            0 -> {
                super.onPageFinished(view, url)
                if (url != null) {
                    if (url.startsWith("https://drive.google.com")) {
                        // On Drive pages the script removes the first element with role="toolbar"
                        // after each load finishes.
                        view?.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                    }
                }
            }
            1 -> {
                super.onPageFinished(view, url)
                (activity as MultipleSelectionBinding).progressBar.visibility = View.GONE
                val fileType = (dispatchThunk as AttachmentUI).fileType
                // A PDF attachment that finishes with zero content height is loaded again, and
                // this repeats on each finish that reports it empty.
                if (view != null && view.contentHeight == 0 && fileType == FileType.PDF) {
                    view.reload()
                }
            }
            else -> {
                super.onPageFinished(view, url)
                // Mode 2 and any other mode reload whenever the finished page has a null or empty
                // title.
                val title: CharSequence? = view?.title
                if (title.isNullOrEmpty() && view != null) {
                    view.reload()
                }
            }
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        when (mode) {
            0 -> {
                super.onPageCommitVisible(view, url)
                (dispatchThunk as () -> Unit).invoke()
            }
            2 -> {
                super.onPageCommitVisible(view, url)
                (dispatchThunk as LayoutBinding).progressBar.visibility = View.GONE
            }
            else -> super.onPageCommitVisible(view, url)
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        when (mode) {
            0 -> {
                super.onReceivedError(view, request, error)
                (dispatchThunk as () -> Unit).invoke()
            }
            1 -> {
                super.onReceivedError(view, request, error)
                (activity as MultipleSelectionBinding).progressBar.visibility = View.GONE
            }
            else -> {
                super.onReceivedError(view, request, error)
                // If error is null, toString() logs the text "null".
                AppLogger.log(error.toString())
                val fragment = activity as DocumentPreviewFragment
                // Embedded video and tracking pages report errors that do not mean the document is broken.
                if (request?.isForMainFrame == true &&
                    !fragment.args.document.url.contains("youtube") &&
                    !fragment.args.document.url.contains("youtu.be") &&
                    !fragment.args.document.url.contains("rum.browser") &&
                    !fragment.args.document.url.contains("elb.mvpbanking")
                ) {
                    // The WebView and progress bar are hidden, a broken-link message is shown and
                    // the error view replaces the page.
                    view?.visibility = View.GONE
                    val binding = dispatchThunk as LayoutBinding
                    binding.progressBar.visibility = View.GONE
                    AvatarLoader.showMessage(R.string.error_broken_link, binding.root)
                    binding.errorView.visibility = View.VISIBLE
                }
            }
        }
    }
}
