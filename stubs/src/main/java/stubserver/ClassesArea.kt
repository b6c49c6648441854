// Part of the platform stand-in (see PlatformServer): the classes (rooms) of each user or of their
// students, and the new items of each class's sections, as the class list and a class's sections load them.
package stubserver

class ClassesArea(server: PlatformServer) {
    class Student(val id: String, val name: String)

    class Settings(val materialsEnabled: Boolean, val behaviorEnabled: Boolean, val gradesEnabled: Boolean)

    class Subject(val name: String)

    /** A class as the platform sends it. */
    class SchoolClass(
        val id: String,
        val name: String,
        val subtitle: String?,
        val settings: Settings,
        val subject: Subject = Subject(name),
        val teachers: List<Any> = emptyList(),
    )

    /** The new items of a section: [type] is STREAMS, CLASSWORK, MATERIALS, MESSAGES or BEHAVIOR. */
    class Badge(val type: String, val count: Int)

    /** Username to that parent's students. */
    val students = mutableMapOf<String, MutableList<Student>>()

    /** Student id (or, for their own classes, the username) to the classes taken. */
    val classes = mutableMapOf<String, MutableList<SchoolClass>>()

    /** Class id to its sections' badges. */
    val badges = mutableMapOf<String, List<Badge>>()

    init {
        server.route("GET", "students") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            Reply.ok(students[user].orEmpty())
        }
        server.route("GET", "students/{studentId}/classes") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val studentId = call.params.getValue("studentId")
            Reply.ok(classes[if (studentId == "me") user else studentId].orEmpty())
        }
        server.route("GET", "classes/{classId}") { call ->
            call.user ?: return@route Reply.unauthorized
            Reply.ok(classes.values.flatten().firstOrNull { it.id == call.params["classId"] } ?: return@route Reply.notFound)
        }
        server.route("GET", "classes/{classId}/badges") { call ->
            call.user ?: return@route Reply.unauthorized
            Reply.ok(badges[call.params["classId"]].orEmpty())
        }
    }

    /** Gives [owner] (a student's id, or a username for the user's own) the class [schoolClass]. */
    fun addClass(owner: String, schoolClass: SchoolClass) {
        classes.getOrPut(owner) { mutableListOf() } += schoolClass
    }
}
