package editor

/** A text placed over an image in the editor. */
data class TextOverlay(val text: String)
