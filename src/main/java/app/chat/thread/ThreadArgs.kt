package app.chat.thread

/**
 * The participant selection of a new thread: its [threadType] ("global" for a school-wide one),
 * the participants of each ward (a global thread's list), the people of a class thread's list
 * ([items]) and the items selected so far.
 */
data class ThreadArgs(
    val threadType: String?,
    val wardParticipants: Map<Any?, List<Any?>> = emptyMap(),
    val selectedItems: List<Any?> = emptyList(),
    val items: List<Any?> = emptyList(),
)
