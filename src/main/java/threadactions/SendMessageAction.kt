package threadactions

/** Sends [message] in the open thread. */
data class SendMessageAction(val message: String)
