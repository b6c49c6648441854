// Part of the platform stand-in (see PlatformServer): the schools the user follows, their
// notification groups (push sections), and which of them each user gets push notifications for.
package stubserver

class NotificationSectionsArea(private val server: PlatformServer) {
    class School(val id: Long, val name: String)

    class Section(val id: Long, val name: String, val schoolId: Long, val isDefault: Boolean)

    val schools = mutableListOf<School>()
    val sections = mutableListOf<Section>()

    /** Username to the ids of the sections they get push notifications for. */
    val subscriptions = mutableMapOf<String, MutableSet<Long>>()

    /** When set, (un)subscribing answers 404 to a user whose device is not registered (SettingsArea.devices), as the platform does. */
    var devicesChecked = false

    init {
        server.route("GET", "schools") { call ->
            call.user ?: return@route Reply.unauthorized
            Reply.ok(schools)
        }
        server.route("GET", "groups") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val subscribed = subscriptions[user].orEmpty()
            Reply.ok(
                sections.map {
                    mapOf(
                        "id" to it.id,
                        "name" to it.name,
                        "schoolId" to it.schoolId,
                        "isDefault" to it.isDefault,
                        "isSelected" to (it.id in subscribed),
                    )
                },
            )
        }
        server.route("PUT", "groups/{groupId}/subscription") { call -> subscribe(call, true) }
        server.route("DELETE", "groups/{groupId}/subscription") { call -> subscribe(call, false) }
    }

    private fun subscribe(call: Call, on: Boolean): Reply {
        val user = call.user ?: return Reply.unauthorized
        if (devicesChecked && user !in server.settings.devices) return Reply.notFound
        val id = call.params["groupId"]?.toLongOrNull()
        if (sections.none { it.id == id }) return Reply.notFound
        val subscribed = subscriptions.getOrPut(user) { mutableSetOf() }
        if (on) subscribed += id!! else subscribed -= id!!
        return Reply.ok(null)
    }

    fun addSchool(id: Long, name: String) {
        schools += School(id, name)
    }

    fun addSection(schoolId: Long, id: Long, name: String, isDefault: Boolean = false) {
        sections += Section(id, name, schoolId, isDefault)
    }
}
