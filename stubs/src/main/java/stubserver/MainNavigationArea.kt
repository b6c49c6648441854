// Part of the platform stand-in (see PlatformServer): what the main navigation reads at start, the
// features the school subscribes to, and the classes a push notification leads to.
package stubserver

class MainNavigationArea(server: PlatformServer) {
    /** The names of the features the school subscribes to, e.g. "push_navigation". */
    val features = mutableListOf<String>()

    /** Class id to its name. */
    val classes = mutableMapOf<String, String>()

    /** Student (or user) id to the ids of their classes. */
    val studentClasses = mutableMapOf<String, MutableList<String>>()

    init {
        server.route("GET", "subscriptions") { call ->
            call.user ?: return@route Reply.unauthorized
            Reply.ok(features)
        }
        server.route("GET", "classes/{classId}") { call ->
            call.user ?: return@route Reply.unauthorized
            val id = call.params.getValue("classId")
            val name = classes[id] ?: return@route Reply.notFound
            Reply.ok(mapOf("id" to id, "name" to name))
        }
        server.route("GET", "students/{studentId}/classes") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            // "me" stands for the signed-in user.
            val student = call.params.getValue("studentId").let { if (it == "me") user else it }
            Reply.ok(studentClasses[student].orEmpty().map { mapOf("id" to it, "name" to classes[it]) })
        }
    }

    /** Adds class [id] named [name], taken by [studentId] (a student or a user) when given. */
    fun addClass(id: String, name: String, studentId: String? = null) {
        classes[id] = name
        studentId?.let { studentClasses.getOrPut(it) { mutableListOf() } += id }
    }
}
