package navigation

/** How opening a place in a maps app went. */
sealed interface MapResult

data object MapOpened : MapResult

/** [error] is the message to show. */
data class MapError(val error: String) : MapResult
