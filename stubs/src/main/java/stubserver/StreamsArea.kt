// Part of the platform stand-in (see PlatformServer): the streams of the classes (announcements,
// posts, classwork) and the announcements' texts, as the class stream and its detail load them.
package stubserver

class StreamsArea(private val server: PlatformServer) {
    class Language(val code: String, val name: String)

    /** A post as the platform sends it; [body] is HTML. */
    class Post(
        val id: String,
        val title: String,
        val body: String,
        val author: String,
        val date: String,
        val className: String,
        val language: Language,
    )

    /**
     * An announcement's texts (the other two are null when the platform has none) and its files
     * (id, url, fileName, mimeType).
     */
    class Announcement(
        val body: String,
        val bodyDefaultLanguage: String?,
        val translatedBody: String?,
        val attachments: List<Map<String, String>> = emptyList(),
    )

    /** "classId/type" to that stream's posts, newest first. */
    val streams = mutableMapOf<String, MutableList<Post>>()

    /** Announcement id to its texts. */
    val announcements = mutableMapOf<String, Announcement>()

    init {
        server.route("GET", "streams") { call ->
            call.user ?: return@route Reply.unauthorized
            val posts = streams["${call.query["classId"]}/${call.query["type"]}"].orEmpty()
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val from = ((page - 1) * PAGE_SIZE).coerceIn(0, posts.size)
            val to = (from + PAGE_SIZE).coerceAtMost(posts.size)
            // The new posts are those the class's stream badge counts.
            val newCount = server.classes.badges[call.query["classId"]].orEmpty().firstOrNull { it.type == "STREAMS" }?.count ?: 0
            Reply.ok(mapOf("items" to posts.subList(from, to), "hasMore" to (to < posts.size), "newCount" to newCount))
        }
        server.route("GET", "announcements/{id}") { call ->
            call.user ?: return@route Reply.unauthorized
            Reply.ok(announcements[call.params["id"]] ?: return@route Reply.notFound)
        }
    }

    /** Puts [post] at the top of the stream of [type] (a StreamConfig's type) of [classId]. */
    fun addPost(classId: String, type: String, post: Post) {
        streams.getOrPut("$classId/$type") { mutableListOf() }.add(0, post)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
