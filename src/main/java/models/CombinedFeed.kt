package models

/**
 * One item of the school's combined feed as the platform sends it: a news article
 * ([kind] "article") or a live feed post (any other kind). Articles show [imageUrl] and [source];
 * live posts show [body] (HTML) and [liveImageUrl]. Blank image URLs mean no image.
 */
data class CombinedFeed(
    /** The platform's post id (sent as a numeric string); the home rows hand it to their clicks. */
    val id: Long,
    val kind: String,
    val title: String,
    val source: String,
    val body: String,
    val imageUrl: String,
    val liveImageUrl: String,
    /** What a screen reader says for the item's image. */
    val contentDescription: String,
    val authorAvatar: String,
    /** ISO-8601 instant of publication. */
    val publishedAt: String,
    val images: List<String>,
)
