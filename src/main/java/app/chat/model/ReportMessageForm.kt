package app.chat.model

/**
 * What the report screen sends about a message: its [id], the picked [reasonType] (a
 * ReportReason name) and the user's own words in [reason].
 */
data class ReportMessageForm(
    var id: String,
    var reasonType: String,
    var reason: String = "",
)
