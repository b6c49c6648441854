package app.ui.text

/** A plain text slot. */
data class TextContent(val text: String)
