package ul

/** What the documents sheet does with the action a button asks for (open, download, details). */
class ClickAction(private val handler: (Any?) -> Unit) {
    operator fun invoke(action: Any?) = handler(action)
}
