package app.requests

/** A request for [target]'s data in the class [classId]. */
data class ChatRequest(val target: Any?, val classId: String)
