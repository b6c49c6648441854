// Part of the platform stand-in (see PlatformServer): each school's combined feed (news articles
// and live feed posts) and its live feed.
package stubserver

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class FeedsArea(private val server: PlatformServer) {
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
        val category: String? = null,
    )

    /** Organisation id to its name and logo URL. */
    val schools = mutableMapOf<String, Pair<String, String>>()

    /** Organisation id to the URL of its home banner image. */
    val banners = mutableMapOf<String, String>()

    /** Organisation id to its posts, in the order they were posted. */
    val posts = mutableMapOf<String, MutableList<Post>>()

    /** While true, the feed calls fail as an unreachable platform's would (503). */
    var unavailable = false

    /** Whether the live feed says its posts were translated by Google (the app then credits it). */
    var translated = false

    init {
        server.route("GET", "feed") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            if (unavailable) return@route Reply(503, mapOf("error" to "unavailable"))
            // A chosen school's feed is that of the organisation whose id is the school's number.
            val school = call.query["schoolId"]
            if (school != null && server.notificationSections.schools.none { it.id.toString() == school }) return@route Reply.notFound
            val org = school ?: server.profile.primaryOrg[user] ?: return@route Reply.notFound
            val (name, logo) = schools[org] ?: (org to "")
            Reply.ok(
                mapOf(
                    "schoolName" to name,
                    "logoUrl" to logo,
                    "eventsEnabled" to server.newsEvents.events.containsKey(org),
                    "items" to posts[org].orEmpty().sortedByDescending { it.publishedAt },
                    "bannerUrl" to banners[org].orEmpty(),
                    "events" to upcomingEvents(org),
                    "menus" to server.dining.menus[org].orEmpty().filter { it.date >= LocalDate.now().toString() }
                        .sortedBy { it.date }
                        .map { mapOf("breakfast" to it.breakfast.orEmpty(), "lunch" to it.lunch.orEmpty(), "dinner" to it.dinner.orEmpty()) },
                )
            )
        }
        server.route("GET", "live-feed") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            if (unavailable) return@route Reply(503, mapOf("error" to "unavailable"))
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            Reply.ok(liveFeedPage(org, call.query["page"]?.toIntOrNull() ?: 1, call.query["category"]))
        }
    }

    /** The events of [org] that have not ended, soonest first, with their texts formatted for the home carousel. */
    private fun upcomingEvents(org: String): List<Map<String, Any?>> {
        val day = DateTimeFormatter.ofPattern("MMM d", Locale.US)
        val time = DateTimeFormatter.ofPattern("h:mm a", Locale.US)
        return server.newsEvents.events[org].orEmpty().mapIndexedNotNull { index, event ->
            val start = event.start?.let(ZonedDateTime::parse) ?: return@mapIndexedNotNull null
            val end = event.end?.let(ZonedDateTime::parse) ?: start
            if (end.isBefore(ZonedDateTime.now())) return@mapIndexedNotNull null
            mapOf(
                "id" to index + 1L,
                "title" to event.title,
                "date" to day.format(start),
                "time" to if (event.allDay) "" else time.format(start),
                "endTime" to time.format(end),
                "hideTime" to event.allDay,
                "location" to event.venue,
            )
        }
    }

    /** Live feed posts of [org] (of [category] when set), newest first, [LIVE_PAGE_SIZE] a page; pages count from 1. */
    private fun liveFeedPage(org: String, page: Int, category: String?): Map<String, Any?> {
        val live = posts[org].orEmpty().filter { it.kind != "article" && (category == null || it.category == category) }.sortedByDescending { it.publishedAt }
        val chunk = live.drop((page - 1) * LIVE_PAGE_SIZE).take(LIVE_PAGE_SIZE)
        return mapOf(
            "schoolName" to (schools[org]?.first ?: org),
            "translated" to translated,
            "posts" to chunk.map { post ->
                mapOf(
                    "id" to post.id,
                    "authorName" to post.title,
                    "avatarUrl" to post.authorAvatar,
                    "body" to post.body,
                    "publishedAt" to post.publishedAt,
                    "attachments" to post.images.mapIndexed { i, url ->
                        mapOf("id" to "${post.id}-$i", "url" to url, "thumbnail" to url, "altText" to "${post.title} ${i + 1}")
                    },
                )
            },
            "nextPage" to (page + 1).takeIf { page * LIVE_PAGE_SIZE < live.size },
        )
    }

    fun school(orgId: String, name: String, logoUrl: String = "") {
        schools[orgId] = name to logoUrl
    }

    /** Posts a news article to [orgId]'s feed; [publishedAt] is an ISO-8601 instant. */
    fun article(orgId: String, title: String, source: String, publishedAt: String, body: String = ""): Post =
        add(orgId, Post(nextId(), "article", title, source, body, "", "", title, "", publishedAt, emptyList()))

    /** Posts a live feed post (HTML [body]) with image [attachments] to [orgId]'s feed, in [category] if given. */
    fun livePost(
        orgId: String,
        author: String,
        body: String,
        publishedAt: String,
        attachments: List<String> = emptyList(),
        category: String? = null,
    ): Post = add(
        orgId,
        Post(nextId(), "live_feed", author, author, body, "", attachments.firstOrNull().orEmpty(), author, "", publishedAt, attachments, category),
    )

    private fun add(orgId: String, post: Post): Post {
        posts.getOrPut(orgId) { mutableListOf() } += post
        return post
    }

    private fun nextId() = (posts.values.sumOf { it.size } + 1).toString()

    companion object {
        const val LIVE_PAGE_SIZE = 20
    }
}
