package app.chat.thread

/**
 * The participant selection of a new thread: its [threadType] ("global" for a school-wide one),
 * the participants of each ward and the items selected so far.
 */
data class ThreadArgs(
    val threadType: String?,
    val wardParticipants: Map<Any?, List<Any?>> = emptyMap(),
    val selectedItems: List<Any?> = emptyList(),
)
