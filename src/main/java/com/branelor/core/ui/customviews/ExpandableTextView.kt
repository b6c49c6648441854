package com.branelor.core.ui.customviews

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

/** A text view for longer texts that may hold HTML (event descriptions, statuses, notices). */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /** Shows [text] read as HTML, with its links tappable; null shows nothing. */
    fun setExpandableText(text: CharSequence?) {
        this.text = HtmlCompat.fromHtml(text?.toString().orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
        movementMethod = LinkMovementMethod.getInstance()
    }
}
