package app.chat.thread

/** What runs when a sheet's action is picked, just before the sheet is dismissed. */
class DismissAction(private val action: () -> Unit) {
    operator fun invoke() = action()
}
