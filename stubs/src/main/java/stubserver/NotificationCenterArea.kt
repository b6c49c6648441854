// Part of the platform stand-in (see PlatformServer): the notification center's announcements, messages,
// what each user has read or seen, and how many they have not.
package stubserver

/**
 * Announcements seeded through [addAnnouncement]; each user's reads and seen messages are kept, so
 * an unread-only listing leaves out what the user has read.
 */
class NotificationCenterArea(private val server: PlatformServer) {
    val announcements = mutableListOf<Map<String, Any?>>()

    /** Messages seeded through [addMessage], newest first. */
    val messages = mutableListOf<Map<String, Any?>>()

    /** Username to the ids of the announcements they have read. */
    val read = mutableMapOf<String, MutableSet<String>>()

    /** Username to the ids of the messages they have seen. */
    val seenMessages = mutableMapOf<String, MutableSet<String>>()

    init {
        server.route("GET", "notification-center/announcements") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val unreadOnly = call.query["unread_only"] == "true"
            Reply.ok(announcements.filter { !unreadOnly || it["id"] !in read[user].orEmpty() })
        }
        server.route("POST", "notification-center/announcements/{announcementId}/read") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val id = call.params.getValue("announcementId")
            if (announcements.none { it["id"] == id }) return@route Reply.notFound
            read.getOrPut(user) { mutableSetOf() } += id
            Reply(204)
        }
        server.route("GET", "notification-center/unread-count") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val unread = announcements.count { it["id"] !in read[user].orEmpty() } +
                messages.count { it["id"] !in seenMessages[user].orEmpty() }
            Reply.ok(mapOf("count" to unread))
        }
        server.route("GET", "notification-center/messages") { call ->
            call.user ?: return@route Reply.unauthorized
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val perPage = call.query["per_page"]?.toIntOrNull() ?: 20
            Reply.ok(
                mapOf(
                    "messages" to messages.drop((page - 1) * perPage).take(perPage),
                    "hasMore" to (page * perPage < messages.size),
                )
            )
        }
        server.route("POST", "notification-center/messages/{messageId}/seen") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            seenMessages.getOrPut(user) { mutableSetOf() } += call.params.getValue("messageId")
            Reply(204)
        }
    }

    /** Adds an announcement; its detail (see [StreamsArea.announcements]) shows [body]. */
    fun addAnnouncement(id: String, title: String, body: String, author: String = "School Office") {
        server.streams.announcements[id] = StreamsArea.Announcement(body, null, null)
        announcements += mapOf(
            "id" to id,
            "title" to title,
            "body" to body,
            "createdAt" to "2026-01-01",
            "author" to mapOf("id" to "a1", "firstName" to author, "lastName" to "", "photoUrl" to null),
            "wards" to emptyList<Any>(),
            "isExclusive" to false,
            "updatedAt" to null,
            "color" to null,
        )
    }

    /**
     * Adds a message; [conversationId] is the chat thread it belongs to, if any, [className] its
     * class's chat, [wards] the students (first and last name) it concerns.
     */
    fun addMessage(
        id: String, topic: String, body: String, author: String = "School Office", conversationId: String? = null,
        className: String? = null, wards: List<Pair<String, String>> = emptyList(),
    ) {
        messages.add(
            0,
            mapOf(
                "id" to id,
                "topic" to topic,
                "body" to body,
                "createdAt" to "2026-01-01",
                "author" to mapOf("id" to "a1", "firstName" to author, "lastName" to "", "photoUrl" to null),
                "wards" to wards.mapIndexed { i, (first, last) -> mapOf("id" to "w${i + 1}", "firstName" to first, "lastName" to last, "color" to null, "photoUrl" to null) },
                "participants" to emptyList<Any>(),
                "isDraft" to false,
                "conversationId" to conversationId,
                "realTimeChatName" to className,
                "recipientsLookAhead" to null,
            )
        )
    }
}
