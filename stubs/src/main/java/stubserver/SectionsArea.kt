// Part of the platform stand-in (see PlatformServer): the home sections each organisation offers
// (news, events, dining, ...), in menu order, with their titles, filter categories and icons.
package stubserver

class SectionsArea(server: PlatformServer) {
    /** A section as the platform sends it: [type] names the app's section, [icon] a feature or an image URL. */
    data class Section(val type: String, val title: String, val categories: List<String>, val icon: String)

    /** Organisation id to its sections, in menu order. */
    val sections = mutableMapOf<String, MutableList<Section>>()

    init {
        server.route("GET", "sections") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            Reply.ok(sections[org].orEmpty())
        }
    }

    /** Adds a section of [type] to the end of [orgId]'s menu. */
    fun add(orgId: String, type: String, title: String, categories: List<String> = emptyList(), icon: String = type.lowercase()) {
        sections.getOrPut(orgId) { mutableListOf() } += Section(type, title, categories, icon)
    }
}
