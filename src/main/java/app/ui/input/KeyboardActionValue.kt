package app.ui.input

/** The keyboard action (done, search, ...) a text field reports; [imeAction] is its EditorInfo value. */
data class KeyboardActionValue(val imeAction: Int)
