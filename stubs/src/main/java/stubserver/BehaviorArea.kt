// Part of the platform stand-in (see PlatformServer): the behaviour (PBIS) programme, its
// incentives and each student's points and log.
package stubserver

class BehaviorArea(server: PlatformServer) {
    data class Incentive(val id: String, val name: String, val type: String, val value: Int, val icon: String)

    data class Entry(val id: String, val type: String, val points: Int, val text: String, val createdAt: String)

    data class Student(
        val id: String,
        val firstName: String,
        val lastName: String,
        val grade: String?,
        val entries: MutableList<Entry> = mutableListOf(),
    ) {
        /** The points are the sum of the log: given incentives add, negatives and redeemed rewards subtract. */
        val points: Int get() = entries.sumOf { it.points }
    }

    /** The incentives every student can earn or redeem. */
    val incentives = mutableListOf<Incentive>()

    /** Student id to the student. */
    val students = mutableMapOf<String, Student>()

    init {
        server.route("GET", "behavior/students/{studentId}/overview") { call ->
            call.user ?: return@route Reply.unauthorized
            val student = students[call.params["studentId"]] ?: return@route Reply.notFound
            val info = mapOf(
                "id" to student.id,
                "firstName" to student.firstName,
                "lastName" to student.lastName,
                "grade" to student.grade,
                "points" to student.points,
            )
            Reply.ok(
                mapOf(
                    "student" to mapOf("info" to info, "entries" to student.entries.reversed()),
                    "incentives" to incentives,
                )
            )
        }
        server.route("GET", "behavior/students/{studentId}/activity") { call ->
            call.user ?: return@route Reply.unauthorized
            val student = students[call.params["studentId"]] ?: return@route Reply.notFound
            val newestFirst = student.entries.reversed()
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val perPage = call.query["per_page"]?.toIntOrNull() ?: 20
            val from = ((page - 1) * perPage).coerceIn(0, newestFirst.size)
            val to = (from + perPage).coerceAtMost(newestFirst.size)
            Reply.ok(mapOf("entries" to newestFirst.subList(from, to), "hasMore" to (to < newestFirst.size)))
        }
    }
}
