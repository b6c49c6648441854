package textutil

import org.jsoup.internal.StringUtil

/** Pooled string builders and whitespace normalising (jsoup's). */
object StringBuilders {
    @JvmStatic
    fun borrowBuilder(): StringBuilder = StringUtil.borrowBuilder()

    /** Appends [text] to [builder] with each whitespace run as one space; [stripLeading] drops a leading one. */
    @JvmStatic
    fun appendNormalisedWhitespace(text: String, builder: StringBuilder, stripLeading: Boolean) =
        StringUtil.appendNormalisedWhitespace(builder, text, stripLeading)

    /** The builder's text; the builder goes back to the pool. */
    @JvmStatic
    fun releaseBuilder(builder: StringBuilder): String = StringUtil.releaseBuilder(builder)
}
