package com.branelor.core.ui.customviews

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import app.links.DocsUrlSpan

/** A text view for longer texts that may hold HTML (event descriptions, statuses, notices). */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * Shows [text] read as HTML, with its links tappable as [DocsUrlSpan]s (documents links in their
     * apps, others in the in-app web view); null shows nothing.
     */
    fun setExpandableText(text: CharSequence?) {
        val html = SpannableString(HtmlCompat.fromHtml(text?.toString().orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).trim())
        for (link in html.getSpans(0, html.length, URLSpan::class.java)) {
            html.setSpan(DocsUrlSpan(this, link.url), html.getSpanStart(link), html.getSpanEnd(link), html.getSpanFlags(link))
            html.removeSpan(link)
        }
        this.text = html
        movementMethod = LinkMovementMethod.getInstance()
    }

    /** Whether the text is cut to [COLLAPSED_LINES] lines. */
    var collapsed: Boolean = false
        private set

    private var onLabelChange: ((String) -> Unit)? = null

    /**
     * Shows [text] ([html]: read as HTML), cut short when [collapse]; [animate] is taken for the
     * toggles' look and not used here. [onLabelChange] gets the "see more" / "see less" label each
     * time the state changes.
     */
    fun setExpandableText(text: CharSequence?, html: Boolean, collapse: Boolean, animate: Boolean, onLabelChange: (String) -> Unit) {
        this.onLabelChange = onLabelChange
        showText(text, html, collapse)
    }

    private fun showText(text: CharSequence?, html: Boolean, collapse: Boolean) {
        if (html) setExpandableText(text) else this.text = text
        setCollapsed(collapse)
    }

    /** Whether the whole text shows. */
    val isExpanded: Boolean get() = !collapsed

    fun toggle() = setCollapsed(!collapsed)

    fun collapse() = setCollapsed(true)

    private fun setCollapsed(value: Boolean) {
        collapsed = value
        maxLines = if (value) COLLAPSED_LINES else Int.MAX_VALUE
        ellipsize = if (value) android.text.TextUtils.TruncateAt.END else null
        onLabelChange?.invoke(context.getString(if (value) com.branelor.bereaind.R.string.see_more else com.branelor.bereaind.R.string.see_less))
    }

    private companion object {
        const val COLLAPSED_LINES = 3
    }
}
