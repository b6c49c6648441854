// Part of the platform stand-in (see PlatformServer): the forms each school asks its users to fill
// in, listed a page at a time and searched by title.
package stubserver

class FormsArea(private val server: PlatformServer) {
    /** A form as the platform lists it; [completed] is whether the user has sent it. */
    class Form(val id: String, val title: String, val dueDate: String?, val completed: Boolean)

    /** Organisation id to its forms, newest first. */
    val forms = mutableMapOf<String, MutableList<Form>>()

    /** The forms section's message as the platform sends it; [active] is whether the form is open. */
    class Status(val sectionName: String, val title: String, val body: String, val actionButtonText: String?, val active: Boolean)

    /** Organisation id to its forms section's message. */
    val statuses = mutableMapOf<String, Status>()

    init {
        server.route("GET", "forms/status") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            statuses[org]?.let { Reply.ok(it) } ?: Reply.notFound
        }
        server.route("GET", "forms") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            val search = call.query["search"]
            val matching = forms[org].orEmpty().filter { search == null || it.title.contains(search, ignoreCase = true) }
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val perPage = call.query["per_page"]?.toIntOrNull() ?: 20
            val from = ((page - 1) * perPage).coerceIn(0, matching.size)
            val to = (from + perPage).coerceAtMost(matching.size)
            Reply.ok(mapOf("forms" to matching.subList(from, to), "hasMore" to (to < matching.size)))
        }
    }

    /** Adds a form to [orgId] (newer than every earlier one) and returns its id; [dueDate] is yyyy-MM-dd. */
    fun addForm(orgId: String, title: String, dueDate: String? = null, completed: Boolean = false): String =
        synchronized(server) {
            val list = forms.getOrPut(orgId) { mutableListOf() }
            val id = "form${list.size + 1}"
            list.add(0, Form(id, title, dueDate, completed))
            id
        }

    /** Sets the message of [orgId]'s forms section; [body] is HTML. */
    fun setStatus(orgId: String, sectionName: String, title: String, body: String, actionButtonText: String?, active: Boolean) {
        synchronized(server) { statuses[orgId] = Status(sectionName, title, body, actionButtonText, active) }
    }
}
