// Part of the platform stand-in (see PlatformServer): the notifications list (posts and surveys
// sent to a user) and which of them the user has seen.
package stubserver

class NotificationsArea(server: PlatformServer) {
    class Sent(val id: String, val type: String, val description: String, val date: String, var seen: Boolean = false)

    /** Username to their notifications, newest first. */
    val sent = mutableMapOf<String, MutableList<Sent>>()

    init {
        server.route("GET", "notifications") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val type = call.query["type"]
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val perPage = call.query["per_page"]?.toIntOrNull() ?: 20
            val all = sent[user].orEmpty().filter { it.type == type }
            val shown = all.drop((page - 1) * perPage).take(perPage)
            Reply.ok(
                mapOf(
                    "notifications" to shown.map { mapOf("id" to it.id, "description" to it.description, "date" to it.date) },
                    "hasMore" to (page * perPage < all.size),
                )
            )
        }
        server.route("GET", "notifications/counts") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val unseen = sent[user].orEmpty().filter { !it.seen }
            Reply.ok(mapOf("posts" to unseen.count { it.type == "posts" }, "surveys" to unseen.count { it.type == "surveys" }))
        }
        server.route("POST", "notifications/seen") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            sent[user].orEmpty().forEach { it.seen = true }
            Reply.ok(mapOf("seen" to true))
        }
    }

    /** Sends [user] a notification of [type] ("posts" or "surveys"); it goes to the top. */
    fun send(user: String, type: String, description: String, date: String) {
        val list = sent.getOrPut(user) { mutableListOf() }
        list.add(0, Sent("n${list.size + 1}", type, description, date))
    }
}
