package chatdata

/** A message's text translated into [language]. */
data class Translation(
    val content: String = "",
    val language: String = "",
)
