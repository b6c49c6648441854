// Part of the platform stand-in (see PlatformServer): the chat service's threads and their messages,
// the people one can write to, who has seen which message, reports (flags) on messages and each
// user's thread settings.
package stubserver

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

class ChatArea(server: PlatformServer) {
    /** Thread id to the thread as the chat service sends it (id, name, participants, ...). */
    val threads = linkedMapOf<String, MutableMap<String, Any?>>()

    /** Thread id to the files sent in it, newest first. */
    val attachments = mutableMapOf<String, MutableList<Map<String, Any?>>>()

    /** Message id to the message (id, chatThreadId, content, createdBy, ...). */
    val messages = mutableMapOf<String, MutableMap<String, Any?>>()

    /** Message id to the user ids that have seen it. */
    val seenBy = mutableMapOf<String, MutableSet<String>>()

    /** Username and thread id to when they last marked the thread seen (ISO-8601, its `lastMessageReadAt`). */
    val readAt = mutableMapOf<Pair<String, String>, String>()

    /** Flag id to the id of the message it reports, and who reported it. */
    val flags = mutableMapOf<String, Pair<String, String>>()

    /** Username and thread id to whether they see the thread translated. */
    val translation = mutableMapOf<Pair<String, String>, Boolean>()

    /** User id to the person as threads and messages name them (see [addContact]). */
    val contacts = linkedMapOf<String, Map<String, Any?>>()

    init {
        server.route("GET", "chat/threads") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            Reply.ok(threads.values.filter { isMember(it, user) }.map { forUser(it, user) })
        }
        server.route("POST", "chat/threads") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            @Suppress("UNCHECKED_CAST")
            val body = call.body(Map::class.java) as Map<String, Any?>
            @Suppress("UNCHECKED_CAST")
            val others = (body["participantIds"] as List<String>?).orEmpty().filter { it != user }
            if (others.isEmpty()) {
                return@route Reply(400, mapOf("error" to "a thread needs someone to write to"))
            }
            val id = addThread("", user, *others.toTypedArray())
            threads.getValue(id)["classId"] = body["classId"]
            Reply.ok(forUser(threads.getValue(id), user))
        }
        server.route("GET", "chat/threads/{threadId}") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val thread = threads[call.params["threadId"]]?.takeIf { isMember(it, user) } ?: return@route Reply.notFound
            Reply.ok(forUser(thread, user))
        }
        server.route("GET", "chat/threads/{threadId}/messages") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val threadId = call.params["threadId"]!!
            threads[threadId]?.takeIf { isMember(it, user) } ?: return@route Reply.notFound
            Reply.ok(messages.values.filter { it["chatThreadId"] == threadId })
        }
        server.route("GET", "chat/contacts") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            Reply.ok(contacts.values.filter { it["userId"] != user })
        }
        server.route("POST", "chat/threads/{threadId}/messages") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val threadId = call.params["threadId"]!!
            threads[threadId]?.takeIf { isMember(it, user) } ?: return@route Reply.notFound
            @Suppress("UNCHECKED_CAST")
            val body = call.body(Map::class.java) as Map<String, Any?>
            val message = messages.getValue(addMessage(threadId, user, body["content"] as String? ?: ""))
            // The message keeps its files, and they join the thread's, newest first.
            @Suppress("UNCHECKED_CAST")
            val files = (body["messageAttachments"] as List<Map<String, Any?>>?).orEmpty()
            message["messageAttachments"] = files
            attachments.getOrPut(threadId) { mutableListOf() }.addAll(0, files)
            Reply.ok(message)
        }
        server.route("POST", "chat/threads/{threadId}/seen") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val threadId = call.params["threadId"]!!
            threads[threadId]?.takeIf { isMember(it, user) } ?: return@route Reply.notFound
            messages.values.filter { it["chatThreadId"] == threadId }
                .forEach { seenBy.getOrPut(it["id"] as String) { mutableSetOf() } += user }
            readAt[user to threadId] = now()
            Reply.ok(null)
        }
        server.route("GET", "chat/threads/{threadId}/attachments") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val threadId = call.params["threadId"]!!
            threads[threadId]?.takeIf { isMember(it, user) } ?: return@route Reply.notFound
            Reply.ok(attachments[threadId].orEmpty())
        }
        server.route("PUT", "chat/threads/{threadId}/settings") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val threadId = call.params["threadId"]!!
            threads[threadId]?.takeIf { isMember(it, user) } ?: return@route Reply.notFound
            @Suppress("UNCHECKED_CAST")
            val body = call.body(Map::class.java) as Map<String, Any?>
            translation[user to threadId] = body["translateMessages"] == true
            Reply.ok(null)
        }
        server.route("GET", "chat/messages/{messageId}/seen") { call ->
            call.user ?: return@route Reply.unauthorized
            val messageId = call.params["messageId"]!!
            messages[messageId] ?: return@route Reply.notFound
            Reply.ok(seenBy[messageId].orEmpty().toList())
        }
        server.route("POST", "chat/messages/{messageId}/flags") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val message = messages[call.params["messageId"]] ?: return@route Reply.notFound
            @Suppress("UNCHECKED_CAST")
            val form = call.body(Map::class.java) as Map<String, Any?>
            if ((form["reasonType"] as String?).isNullOrEmpty()) {
                return@route Reply(400, mapOf("error" to "a reason is required"))
            }
            val flagId = UUID.randomUUID().toString()
            flags[flagId] = message["id"] as String to user
            message["isFlagged"] = true
            message["flagDetails"] = mapOf(
                "messageFlagId" to flagId,
                "reportedBy" to mapOf("userId" to user),
                "status" to "MESSAGE_FLAG_STATUS_OPEN",
                "reason" to form["reason"],
                "reasonType" to form["reasonType"],
            )
            Reply.ok(message)
        }
        server.route("DELETE", "chat/flags/{flagId}") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val (messageId, reporter) = flags[call.params["flagId"]] ?: return@route Reply.notFound
            // Only the person who reported a message can take the report back.
            if (reporter != user) {
                return@route Reply(403, mapOf("error" to "not your report"))
            }
            flags.remove(call.params["flagId"])
            val message = messages.getValue(messageId)
            message["isFlagged"] = false
            message.remove("flagDetails")
            Reply.ok(message)
        }
    }

    /** Adds a thread between [participantIds] (user names); returns its id. */
    fun addThread(name: String, vararg participantIds: String): String {
        val id = UUID.randomUUID().toString()
        threads[id] = mutableMapOf(
            "id" to id,
            "name" to name,
            "participants" to participantIds.map(::person),
        )
        return id
    }

    /**
     * Adds a message from [author] to [threadId], sent about [association] (type, id, title or
     * note) when given; returns its id. Messages list in the order added, each with the time added.
     */
    fun addMessage(threadId: String, author: String, content: String, association: Map<String, String>? = null): String {
        val id = UUID.randomUUID().toString()
        messages[id] = mutableMapOf("id" to id, "chatThreadId" to threadId, "content" to content, "createdBy" to person(author), "createdAt" to now())
        association?.let { messages.getValue(id)["association"] = it }
        return id
    }

    /** Adds [userId] to the people one can write to; [type] is a chat participant type. */
    fun addContact(userId: String, firstName: String, lastName: String, type: String = "PARTICIPANT_TYPE_STAFF") {
        contacts[userId] = mapOf("userId" to userId, "firstName" to firstName, "lastName" to lastName, "participantType" to type)
    }

    /** [userId] as a participant: the contact, or a staff member named by the id. */
    private fun person(userId: String) =
        contacts[userId] ?: mapOf("userId" to userId, "firstName" to userId, "participantType" to "PARTICIPANT_TYPE_STAFF")

    @Suppress("UNCHECKED_CAST")
    private fun isMember(thread: Map<String, Any?>, user: String) =
        (thread["participants"] as List<Map<String, Any?>>).any { it["userId"] == user }

    private fun forUser(thread: Map<String, Any?>, user: String) =
        thread + ("translateMessages" to translation[user to thread["id"]]) + ("lastMessageReadAt" to readAt[user to thread["id"]]) +
            ("lastMessage" to messages.values.lastOrNull { it["chatThreadId"] == thread["id"] })

    /** The time now, to the millisecond, as the chat service writes times. */
    private fun now() = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()
}
