// Part of the platform stand-in (see PlatformServer): each school's combined feed (news articles
// and live feed posts) and its live feed.
package stubserver

class FeedsArea(server: PlatformServer) {
    /** One post of a school's feed, sent as the app's CombinedFeed reads it. */
    data class Post(
        val id: String,
        val kind: String,
        val title: String,
        val source: String,
        val body: String,
        val imageUrl: String,
        val liveImageUrl: String,
        val contentDescription: String,
        val authorAvatar: String,
        val publishedAt: String,
        val images: List<String>,
    )

    /** Organisation id to its name and logo URL. */
    val schools = mutableMapOf<String, Pair<String, String>>()

    /** Organisation id to its posts, in the order they were posted. */
    val posts = mutableMapOf<String, MutableList<Post>>()

    /** While true, the feed calls fail as an unreachable platform's would (503). */
    var unavailable = false

    init {
        server.route("GET", "feed") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            if (unavailable) return@route Reply(503, mapOf("error" to "unavailable"))
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            val (name, logo) = schools[org] ?: (org to "")
            Reply.ok(
                mapOf(
                    "schoolName" to name,
                    "logoUrl" to logo,
                    "items" to posts[org].orEmpty().sortedByDescending { it.publishedAt },
                )
            )
        }
    }

    fun school(orgId: String, name: String, logoUrl: String = "") {
        schools[orgId] = name to logoUrl
    }

    /** Posts a news article to [orgId]'s feed; [publishedAt] is an ISO-8601 instant. */
    fun article(orgId: String, title: String, source: String, publishedAt: String, body: String = ""): Post =
        add(orgId, Post(nextId(), "article", title, source, body, "", "", title, "", publishedAt, emptyList()))

    /** Posts a live feed post (HTML [body]) with image [attachments] to [orgId]'s feed. */
    fun livePost(
        orgId: String,
        author: String,
        body: String,
        publishedAt: String,
        attachments: List<String> = emptyList(),
    ): Post = add(
        orgId,
        Post(nextId(), "live_feed", author, author, body, "", attachments.firstOrNull().orEmpty(), author, "", publishedAt, attachments),
    )

    private fun add(orgId: String, post: Post): Post {
        posts.getOrPut(orgId) { mutableListOf() } += post
        return post
    }

    private fun nextId() = (posts.values.sumOf { it.size } + 1).toString()
}
