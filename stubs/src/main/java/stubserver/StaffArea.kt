// Part of the platform stand-in (see PlatformServer): the staff directory of each organisation.
package stubserver

class StaffArea(server: PlatformServer) {
    /** A staff member as the platform sends it. */
    data class Member(
        val id: String,
        val firstName: String?,
        val lastName: String?,
        val title: String?,
        val department: String?,
        val phone: String?,
        val website: String?,
        val imageUrl: String?,
        val email: String? = null,
    )

    /** Organisation id to its staff, in directory order. */
    val members = mutableMapOf<String, MutableList<Member>>()

    init {
        server.route("GET", "staff") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            val search = call.query["search"]?.lowercase()
            // The departments are the ones the members name, numbered from 1 in name order.
            val departments = members[org].orEmpty().mapNotNull { it.department }.distinct().sorted()
            val departmentId = call.query["department"]
            // An id no department has matches nobody.
            val department = departmentId?.toIntOrNull()?.let { departments.getOrNull(it - 1) }
            val matching = members[org].orEmpty().filter { member ->
                (search == null || listOfNotNull(member.firstName, member.lastName, member.title, member.department)
                    .any { it.lowercase().contains(search) }) &&
                    (departmentId == null || department != null && member.department == department)
            }
            val filters = departments.mapIndexed { index, name -> mapOf("name" to name, "id" to index + 1) }
            Reply.ok(mapOf("members" to matching, "translated" to false, "departments" to filters))
        }
    }

    fun add(orgId: String, member: Member) {
        members.getOrPut(orgId) { mutableListOf() } += member
    }
}
