package diningmodels

/** An item a section screen shows and hands to its click callbacks. */
interface Media {
    val id: String
}

/**
 * One day's dining menu, with the date parts the date strip shows and the meals of the day (null
 * when that meal is not served).
 */
data class DiningMenuUI(
    override val id: String,
    /** The day, as epoch milliseconds at its start (UTC). */
    val date: Long,
    val dayOfMonth: String,
    val dayOfWeek: String,
    val month: String,
    val breakfast: String?,
    val lunch: String?,
    val dinner: String?,
) : Media

/** A page to open in the web view: the dining disclaimer's statement. */
data class WebViewLink(val url: String, val title: String?)
