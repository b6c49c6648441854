package app.text

/** Checks on typed text. */
object InputChecks {
    /** Whether [text] holds anything (the callers trim it first). */
    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrEmpty()
}
