package app.chat.thread

/** The chat thread screen's view model under the name its attachment limits use. */
typealias MessagesViewModel = ChatThreadViewModel
