// Part of the platform stand-in (see PlatformServer): the teachers' notes about each
// student and the replies sent to them, as the behavior screen's notes tab loads and sends them.
package stubserver

class StudentNotesArea(private val server: PlatformServer) {
    class Note(val id: String, val name: String, val note: String)

    class NoteReply(val text: String)

    /** Student id to the notes about that student, newest first. */
    val notes = mutableMapOf<String, MutableList<Note>>()

    /** Note id to the replies sent to it, in order. */
    val replies = mutableMapOf<String, MutableList<String>>()

    init {
        server.route("GET", "behavior/students/{studentId}/notes") { call ->
            call.user ?: return@route Reply.unauthorized
            val all = notes[call.params["studentId"]].orEmpty()
            val size = call.query["size"]?.toIntOrNull() ?: 20
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val from = ((page - 1) * size).coerceIn(0, all.size)
            val to = (from + size).coerceAtMost(all.size)
            Reply.ok(mapOf("notes" to all.subList(from, to), "hasMore" to (to < all.size)))
        }
        server.route("POST", "behavior/notes/{noteId}/replies") { call ->
            call.user ?: return@route Reply.unauthorized
            val noteId = call.params.getValue("noteId")
            if (notes.values.flatten().none { it.id == noteId }) return@route Reply.notFound
            replies.getOrPut(noteId) { mutableListOf() } += call.body(NoteReply::class.java).text
            Reply.ok(null)
        }
    }
}
