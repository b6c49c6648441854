// Part of the platform stand-in (see PlatformServer): the signed-in user's profile and the
// organisations they have joined.
package stubserver

class ProfileArea(server: PlatformServer) {
    /** Username to the id of the organisation they belong to first. */
    val primaryOrg = mutableMapOf<String, String>()

    /** Organisations whose organisation has Rooms (classes) turned on. */
    val roomsEnabled = mutableSetOf<String>()

    /** Username to the organisation ids they have joined. */
    val joined = mutableMapOf<String, MutableSet<String>>()

    init {
        server.route("GET", "profile") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val org = primaryOrg[user] ?: return@route Reply.notFound
            Reply.ok(mapOf("primaryOrgId" to org, "roomsEnabled" to (org in roomsEnabled)))
        }
        server.route("GET", "organisations/{orgId}/membership") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            Reply.ok(mapOf("joined" to (call.params["orgId"] in joined[user].orEmpty())))
        }
    }

    /** Makes [user] a member of [orgId], their first organisation. */
    fun join(user: String, orgId: String) {
        primaryOrg.putIfAbsent(user, orgId)
        joined.getOrPut(user) { mutableSetOf() } += orgId
    }
}
