package options

/** One choice of a form question: its text and whether the user has checked it. */
data class RadioOption(
    val id: String,
    val text: String,
    val checked: Boolean,
)
