package coreui

/** Told the question a user typed in a HaveQuestionView when they tap send. */
fun interface SendMessageClickListener {
    fun send(message: String)
}
