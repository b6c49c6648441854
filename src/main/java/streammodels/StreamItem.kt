package streammodels

/** The language a post is written in (or was translated into); [name] is for people. */
data class StreamLanguage(val code: String, val name: String)

/**
 * One post of a class stream: an announcement, a post or a piece of classwork. [body] is HTML;
 * [language] is the one the text is in.
 */
data class StreamItem(
    val id: String,
    val title: String,
    val body: String,
    val author: String,
    val date: String,
    val className: String,
    val language: StreamLanguage,
) {
    /** What tells two versions of the same post apart from other posts (a translation keeps it). */
    fun key(): String = id
}
