// Part of the platform stand-in (see PlatformServer): each organisation's dining section and its
// daily menus.
package stubserver

class DiningArea(server: PlatformServer) {
    /** A day's menu as the platform sends it ([date] as 2026-12-16). */
    data class Menu(
        val id: String,
        val date: String,
        val breakfast: String?,
        val lunch: String?,
        val dinner: String?,
        val category: String? = null,
    )

    /** Organisation id to its menus, by day. */
    val menus = mutableMapOf<String, MutableList<Menu>>()

    /** Organisation id to the dining section's title. */
    val titles = mutableMapOf<String, String>()

    init {
        server.route("GET", "dining/section") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            val categories = menus[org].orEmpty().mapNotNull { it.category }.distinct()
            Reply.ok(mapOf("title" to (titles[org] ?: "Dining"), "categories" to categories))
        }
        server.route("GET", "dining/menus") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            val category = call.query["category"]
            val matching = menus[org].orEmpty().filter { category == null || it.category == category }.sortedBy { it.date }
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val perPage = call.query["per_page"]?.toIntOrNull() ?: 14
            val from = ((page - 1) * perPage).coerceIn(0, matching.size)
            val to = (from + perPage).coerceAtMost(matching.size)
            Reply.ok(mapOf("menus" to matching.subList(from, to), "hasMore" to (to < matching.size)))
        }
    }

    fun add(orgId: String, menu: Menu) {
        menus.getOrPut(orgId) { mutableListOf() } += menu
    }
}
