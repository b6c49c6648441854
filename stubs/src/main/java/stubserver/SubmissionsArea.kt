// Part of the platform stand-in (see PlatformServer): the turned-in versions of each assignment,
// as the submission history screen lists them.
package stubserver

class SubmissionsArea(private val server: PlatformServer) {
    class Submission(val id: String, val submittedAt: String, val response: String)

    /** Assignment id to its submissions, oldest first. */
    val submissions = mutableMapOf<String, MutableList<Submission>>()

    init {
        server.route("GET", "assignments/{assignmentId}/submissions") { call ->
            call.user ?: return@route Reply.unauthorized
            Reply.ok(submissions[call.params["assignmentId"]].orEmpty())
        }
    }
}
