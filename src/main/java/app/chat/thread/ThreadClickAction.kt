package app.chat.thread

/** What a click on a message thread's view does; ClickRouter's default case runs it. */
fun interface ThreadClickAction {
    operator fun invoke()
}
