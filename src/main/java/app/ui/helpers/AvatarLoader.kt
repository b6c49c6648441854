package app.ui.helpers

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.snackbar.Snackbar

/** Loads people's pictures and shows short messages on a screen. */
object AvatarLoader {
    /**
     * Shows the picture at [url] cropped to a circle; without a URL the view is cleared and
     * [name] becomes its content description.
     */
    fun load(view: ImageView, url: String?, name: String?) {
        view.contentDescription = name
        if (url.isNullOrBlank()) {
            Glide.with(view).clear(view)
            view.setImageDrawable(null)
        } else {
            Glide.with(view).load(url).transform(CircleCrop()).into(view)
        }
    }

    /** The same as [load]; list rows call it under this name. */
    fun loadAvatar(view: ImageView, url: String?, name: String?) = load(view, url, name)

    /**
     * The chat list's form: the picture at [imageUrl], or the initials of [imageDescription] in the
     * colour resource [textColorRes] on [bgColorRes] (see ImageView.loadAvatar). The initials are
     * always drawn tinted, so [profileTintedToLetter] changes nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadAvatar(
        view: ImageView,
        imageUrl: String?,
        imageDescription: String?,
        profileTintedToLetter: Boolean = false,
        bgColorRes: Int = 0,
        textColorRes: Int = 0,
    ) = view.loadAvatar(imageUrl, imageDescription, bgColorRes, textColorRes)

    /** Shows the string [messageId] in a short snackbar at the bottom of [view]'s screen. */
    fun showMessage(messageId: Int, view: View) {
        Snackbar.make(view, messageId, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Shows the file at [url] in [webView] through [client]. Scripts stay on, as office and PDF
     * viewers need them; [name] becomes the content description and [mimeType] is only
     * reported to accessibility.
     */
    fun loadContent(
        webView: android.webkit.WebView,
        mimeType: String?,
        url: String?,
        name: String?,
        client: android.webkit.WebViewClient,
    ) {
        webView.webViewClient = client
        @android.annotation.SuppressLint("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.contentDescription = listOfNotNull(name, mimeType).joinToString(", ")
        if (!url.isNullOrEmpty()) webView.loadUrl(url)
    }

    /**
     * Hands [searchView]'s text to [onQuery] once typing pauses for 300 ms, so a search runs once
     * per word rather than per key; a pending search is dropped when [lifecycle] ends.
     */
    fun observeQuery(searchView: SearchView, lifecycle: Lifecycle, onQuery: (String) -> Unit) {
        var pending: Job? = null
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                pending?.cancel()
                pending = lifecycle.coroutineScope.launch {
                    delay(300)
                    onQuery(newText.orEmpty())
                }
                return true
            }
        })
    }

    /** Shows the string [messageId] over [view]; an error stays longer. [kind] changes nothing. */
    fun showMessage(view: View, messageId: Int, isError: Boolean, @Suppress("UNUSED_PARAMETER") kind: Int) =
        common.ViewUtils.showSnackbar(view, view.context.getString(messageId), isError)

    /** Shows [text] over [view]; an error stays longer. */
    fun showSnackbar(view: View, text: String, isError: Boolean) = common.ViewUtils.showSnackbar(view, text, isError)

    /** The chat thread's banner: the string [textRes] shown as [showSnackbar] does. */
    fun showBanner(view: View, textRes: Int, isError: Boolean) =
        showSnackbar(view, view.context.getString(textRes), isError)

    /** The chat thread's banner with a text already resolved. */
    fun showBannerText(view: View, text: String, isError: Boolean) = showSnackbar(view, text, isError)

    /** Sets a list row's title in bold and the primary colour while its entry is the selected one. */
    fun setHighlighted(textView: android.widget.TextView, highlighted: Boolean) {
        textView.setTypeface(null, if (highlighted) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        val colour = if (highlighted) com.branelor.bereaind.R.color.colorPrimary else com.branelor.bereaind.R.color.darkBlack
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(textView.context, colour))
    }

    fun applySelectedStyle(textView: android.widget.TextView, selected: Boolean) = setHighlighted(textView, selected)

    /** Shows [text] in a short snackbar at the bottom of [view]'s screen. */
    fun showSnackbar(view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    }

    /** Shows the string [textRes] over [view]; an error stays longer. */
    fun showSnackbarRes(view: View, textRes: Int, isError: Boolean) =
        showSnackbar(view, view.context.getString(textRes), isError)

    /** The same as [showMessage] with the string [textRes]; [kind] changes nothing. */
    fun showSnackbar(view: View, textRes: Int, isError: Boolean, kind: Int) = showMessage(view, textRes, isError, kind)

    /** Shows the error [text] over [view]. */
    fun showErrorMessage(view: View, text: String) = showSnackbar(view, text, true)

    /** Closes the keyboard showing for [view]'s window. */
    fun hideKeyboard(view: View) {
        val keyboard = view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
            as android.view.inputmethod.InputMethodManager
        keyboard.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
