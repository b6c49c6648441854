// Part of the platform stand-in (see PlatformServer): the news posts and events of each school,
// served a page at a time.
package stubserver

import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime

class NewsEventsArea(private val server: PlatformServer) {
    /** A post as the platform sends it; [category] only narrows searches and is not sent. */
    class Post(
        val id: String,
        val title: String,
        val author: String,
        val authorAvatar: String?,
        val content: String?,
        val coverImage: String?,
        val images: List<String>,
        val publishedAt: String,
        @Transient val category: String?,
        /** The post's web address, which the app shares. */
        val link: String? = null,
    )

    /** An event as the platform sends it; [category] only narrows searches and is not sent. */
    class Event(
        val id: String,
        val title: String,
        val description: String?,
        val venue: String?,
        val allDay: Boolean,
        val start: String?,
        val end: String?,
        val latitude: String?,
        val longitude: String?,
        @Transient val category: String?,
    )

    /** Organisation id to its posts, newest first. */
    val posts = mutableMapOf<String, MutableList<Post>>()

    /** Organisation id to its events, soonest first. */
    val events = mutableMapOf<String, MutableList<Event>>()

    init {
        server.route("GET", "news") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            val category = call.query["category"]
            val matching = posts[org].orEmpty().filter { category == null || it.category == category }
            page(matching, call) { list, hasMore -> mapOf("posts" to list, "hasMore" to hasMore) }
        }
        server.route("GET", "events") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            val category = call.query["category"]
            val date = call.query["date"]?.let { LocalDate.parse(it) }
            val matching = events[org].orEmpty().filter { event ->
                (category == null || event.category == category) &&
                    (date == null || event.start != null && event.end != null &&
                        !date.isBefore(ZonedDateTime.parse(event.start).toLocalDate()) &&
                        !date.isAfter(ZonedDateTime.parse(event.end).toLocalDate()))
            }
            page(matching, call) { list, hasMore -> mapOf("events" to list, "hasMore" to hasMore) }
        }
    }

    /** The page the call asks for ("page" from 1, "per_page" items), and whether more follow. */
    private fun <T> page(items: List<T>, call: Call, body: (List<T>, Boolean) -> Any): Reply {
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
        val from = ((page - 1) * perPage).coerceIn(0, items.size)
        val to = (from + perPage).coerceAtMost(items.size)
        return Reply.ok(body(items.subList(from, to), to < items.size))
    }

    /**
     * Adds an event to [orgId] and returns its id; [start] and [end] are ISO-8601 with zone (e.g.
     * 2026-12-20T18:00-05:00[America/New_York]) and the list stays in order of start.
     */
    fun addEvent(
        orgId: String,
        title: String,
        start: String?,
        end: String?,
        description: String = "",
        venue: String = "",
        category: String? = null,
        allDay: Boolean = false,
        latitude: String? = null,
        longitude: String? = null,
    ): String = synchronized(server) {
        val list = events.getOrPut(orgId) { mutableListOf() }
        val id = "event${list.size + 1}"
        list += Event(id, title, description, venue, allDay, start, end, latitude, longitude, category)
        list.sortBy { it.start?.let { s -> ZonedDateTime.parse(s).toInstant() } }
        id
    }

    /** Publishes a post in [orgId] (newer than every earlier one) and returns its id. */
    fun addPost(
        orgId: String,
        title: String,
        content: String = "",
        author: String = "School office",
        category: String? = null,
        coverImage: String? = null,
        images: List<String> = emptyList(),
        link: String? = null,
    ): String = synchronized(server) {
        val list = posts.getOrPut(orgId) { mutableListOf() }
        val id = "post${list.size + 1}"
        val published = Instant.now().minusSeconds(60L * (1000 - list.size)).toString()
        list.add(0, Post(id, title, author, null, content, coverImage, images, published, category, link))
        id
    }
}
