/*
 * A text view that, when its text does not fit in maxLines lines, shortens it and appends a
 * separately styled count of the comma-separated entries of the thread title that were cut off.
 * All of the work happens in onMeasure. It remembers the full text, test-ellipsizes it, and if
 * that cuts the text, ellipsizes again while reserving room for the suffix. It then counts the
 * hidden entries and puts a spannable into text. fullText, ellipsisText and ellipsisBuilder carry
 * state from one measure pass to the next.
 */
package com.branelor.chat.ui.header

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.ThreadUI
import numbers.orZero

class ChatHeaderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Source of the entry count. If it is null, the count is null and the suffix is empty.
     */
    var chatThread: ThreadUI? = null

    private val defaultEllipsis: Char
        get() = '\u2026'

    var ellipsisText = defaultEllipsis.toString()

    private val ellipsisBuilder = SpannableStringBuilder()

    private var fullText: CharSequence = ""

    private val titleAppearanceSpan =
        TextAppearanceSpan(context, R.style.TextAppearance_Branelor_Body2)

    private val ellipsisAppearanceSpan =
        TextAppearanceSpan(context, R.style.TextAppearance_Branelor_Chat_Ellipsis)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Skips the view's own shortened text, so a re-measure does not replace the remembered
        // full text with the cut version.
        if (text.toString() != ellipsisBuilder.toString()) fullText = text
        val widthPadding: Float =
            (measuredWidth.toFloat() - compoundPaddingLeft - compoundPaddingRight)

        // Treats all lines as one strip. For example, a width of 300 with 20 of padding on each
        // side and maxLines 2 gives 260 * 2 = 520 px.
        val spaceForText = maxLines * widthPadding

        val initialEllipsizeText = TextUtils.ellipsize(
            fullText,
            paint,
            spaceForText,
            ellipsize
        ).toString()

        // The title doesn't fit: cut it shorter and append the count of the hidden comma-separated entries
        if (initialEllipsizeText != fullText.toString()) {
            // The suffix width is subtracted once per line. With a 260 px line, a 40 px suffix and
            // 2 lines, this gives (260 - 40) * 2 = 440 px.
            val spaceForEllipsisText =
                ((widthPadding - paint.measureText(ellipsisText)) * maxLines)

            val ellipsizedText = TextUtils.ellipsize(
                fullText,
                paint,
                spaceForEllipsisText,
                ellipsize
            )

            // The cut text's length, which includes the ellipsis character, is used as an index
            // into the title. For example, with the title "Ann, Bob, Cid" (13 characters) and the
            // cut text "Ann, B…" (7 characters), substring(7, 13) is "b, Cid", which splits into 2
            // entries.
            val numChars: Int? =
                if (ellipsizedText.length < chatThread?.title?.length.orZero())
                    chatThread?.title?.substring(ellipsizedText.length, chatThread?.title?.length.orZero())
                        ?.split(",")?.size else null

            ellipsisText =
                if (numChars != null)
                    resources.getQuantityString(
                        R.plurals.chat_header_ellipsis,
                        numChars.orZero(),
                        numChars
                    )
                else
                    ""

            // The title style covers everything up to and including the ellipsis character, and
            // the ellipsis style covers the rest.
            val positionOfEllipsis = ellipsizedText.indexOf(defaultEllipsis)

            ellipsisBuilder.clear()
            ellipsisBuilder.append(ellipsizedText).append(ellipsisText)
            ellipsisBuilder.setSpan(
                titleAppearanceSpan,
                0, positionOfEllipsis +1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ellipsisBuilder.setSpan(
                ellipsisAppearanceSpan,
                positionOfEllipsis+1,
                ellipsisBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            isFocusable = true
            text = ellipsisBuilder
        } else if (text.toString() != fullText.toString()) {
            // Restores the full text once it fits again, for example after the view has grown
            // wider.
            text = fullText
        }
    }
}
