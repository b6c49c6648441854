// Part of the platform stand-in (see PlatformServer): the info of each class (its description and
// teachers), as the class info screen loads it.
package stubserver

class ClassInfoArea(private val server: PlatformServer) {
    class Teacher(val firstName: String?, val lastName: String?, val avatarUrl: String?)

    /** A class's info as the platform sends it. */
    class Info(val description: String, val translated: Boolean, val teachers: List<Teacher>)

    /** Class id to its info. */
    val classes = mutableMapOf<String, Info>()

    init {
        server.route("GET", "classes/{classId}/info") { call ->
            call.user ?: return@route Reply.unauthorized
            val info = classes[call.params["classId"]] ?: return@route Reply.notFound
            Reply.ok(info)
        }
    }
}
