// Part of the platform stand-in (see PlatformServer): assignments, turning them in (each
// submission joins the assignment's submission history) and the question threads about them.
package stubserver

import java.time.OffsetDateTime
import java.util.UUID

class AssignmentsArea(private val server: PlatformServer) {
    /** A file or link; [name] repeats [fileName] for the screens that read it so. */
    class Attachment(val id: String, val url: String, val fileName: String, val mimeType: String, val name: String = fileName)

    class Submission(var id: String, var response: String, var attachments: List<Attachment>, var state: String, var turnedInDate: String)

    /** An assignment of the class [classId] as the platform sends it; [dueDate] is an ISO timestamp ("" for none). */
    class Assignment(
        val id: String,
        val classId: String,
        val title: String,
        val instructions: String,
        val dueDate: String,
        val maxPoints: String,
        val classroomLink: String,
        var submission: Submission,
        var feedback: String,
        /** The teacher's materials. */
        val attachments: MutableList<Attachment> = mutableListOf(),
    )

    class Input(val assignmentId: String, val response: String, val attachments: List<String>)

    class Thread(val id: String, val assignmentId: String, val messages: MutableList<Message> = mutableListOf())

    class Message(val text: String, val id: String)

    val assignments = mutableMapOf<String, Assignment>()

    /** Thread id to its thread; one per assignment. */
    val threads = mutableMapOf<String, Thread>()

    /** Users (parents) who may look at the classwork but not act on it. */
    val viewOnlyUsers = mutableSetOf<String>()

    init {
        server.route("GET", "classwork") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val done = call.query["status"] == "done"
            val items = assignments.values.filter { it.classId == call.query["classId"] }
                .filter { (it.submission.state == "TURNED_IN" || it.submission.state == "GRADED") == done }
                .map {
                    mapOf(
                        "id" to it.id, "title" to it.title, "instructions" to it.instructions,
                        "maxPoints" to it.maxPoints, "classroomLink" to it.classroomLink,
                        "attachments" to it.attachments, "dueDate" to it.dueDate,
                        "state" to it.submission.state, "turnedInDate" to it.submission.turnedInDate,
                    )
                }
            Reply.ok(mapOf("items" to items, "viewOnly" to (user in viewOnlyUsers)))
        }
        server.route("POST", "assignments/{assignmentId}/withdraw") { call ->
            call.user ?: return@route Reply.unauthorized
            val assignment = assignments[call.params["assignmentId"]] ?: return@route Reply.notFound
            assignment.submission.state = "NOT_SUBMITTED"
            assignment.submission.turnedInDate = ""
            Reply.ok(null)
        }
        server.route("GET", "assignments/{assignmentId}") { call ->
            call.user ?: return@route Reply.unauthorized
            Reply.ok(assignments[call.params["assignmentId"]] ?: return@route Reply.notFound)
        }
        server.route("POST", "assignments/{assignmentId}/submissions") { call ->
            call.user ?: return@route Reply.unauthorized
            val assignmentId = call.params.getValue("assignmentId")
            val assignment = assignments[assignmentId] ?: return@route Reply.notFound
            val input = call.body(Input::class.java)
            val now = OffsetDateTime.now().toString()
            val item = SubmissionsArea.Submission(UUID.randomUUID().toString(), now, input.response)
            server.submissions.submissions.getOrPut(assignmentId) { mutableListOf() } += item
            assignment.submission = Submission(
                item.id, input.response,
                input.attachments.map { Attachment(it, it, it, "LINK") },
                "TURNED_IN", now,
            )
            Reply.ok(item)
        }
        server.route("POST", "assignments/{assignmentId}/threads") { call ->
            call.user ?: return@route Reply.unauthorized
            val assignmentId = call.params.getValue("assignmentId")
            if (assignmentId !in assignments) return@route Reply.notFound
            val thread = threads.values.firstOrNull { it.assignmentId == assignmentId }
                ?: Thread(UUID.randomUUID().toString(), assignmentId).also { threads[it.id] = it }
            Reply.ok(mapOf("id" to thread.id))
        }
        server.route("POST", "assignments/threads/{threadId}/messages") { call ->
            call.user ?: return@route Reply.unauthorized
            val thread = threads[call.params["threadId"]] ?: return@route Reply.notFound
            val message = Message(call.body(Message::class.java).text, UUID.randomUUID().toString())
            thread.messages += message
            Reply.ok(message)
        }
    }

    /** Adds an assignment of the class [classId] not yet turned in. */
    fun addAssignment(classId: String, id: String, title: String, instructions: String = "", dueDate: String = "", maxPoints: String = "") {
        assignments[id] = Assignment(id, classId, title, instructions, dueDate, maxPoints, "", Submission("", "", emptyList(), "NOT_SUBMITTED", ""), "")
    }
}
