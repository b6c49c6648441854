package html

import org.jsoup.select.Evaluator

object HtmlDocument {
    /** Matches a page's <title> element. */
    @JvmField
    val TITLE_EVALUATOR: Evaluator = Evaluator.Tag("title")
}
