// Part of the platform stand-in (see PlatformServer): what the settings screen shows of the
// signed-in user, their language and default school, their notification settings (channels, SMS
// number, time zone) and the schools in their menu (their organizations).
package stubserver

class SettingsArea(private val server: PlatformServer) {
    /** Username to their full name, email and default school. */
    val users = mutableMapOf<String, User>()

    /** Usernames who asked for new messages by email too. */
    val messageEmails = mutableSetOf<String>()

    /** The terms of use page every user reads. */
    var termsOfUseHtml = "<html><body><h1>Terms of use</h1></body></html>"

    class User(val fullName: String, val email: String?, var defaultSchoolName: String)

    /** The languages the platform offers: code to name. */
    val languages = mutableMapOf<String, String>()

    /** Username to the code of the language they chose. */
    val languageOf = mutableMapOf<String, String>()

    /** A user's notification settings; [phone] is set once a number is verified. */
    data class Notifications(
        val announcements: Boolean = true,
        val smsEnabled: Boolean = false,
        val emailEnabled: Boolean = false,
        val phone: String = "",
        val timeZone: String = "America/New_York",
        val scheduledDate: String? = null,
    )

    val notifications = mutableMapOf<String, Notifications>()

    /** Username to the number and code last texted to them ("sent" only here, for tests to read). */
    val sentCodes = mutableMapOf<String, Pair<String, String>>()

    /** Users whose device is registered for push notifications. */
    val devices = mutableSetOf<String>()

    /** Username to the ids of the schools in their menu. */
    val schoolSubscriptions = mutableMapOf<String, MutableSet<Long>>()

    /** Username to the ids of the schools they starred. */
    val favoriteSchools = mutableMapOf<String, MutableSet<Long>>()

    private fun notificationsOf(user: String) = notifications.getOrPut(user) { Notifications() }

    init {
        server.route("GET", "settings") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            if (user !in users) return@route Reply.notFound
            Reply.ok(settingsOf(user))
        }
        server.route("PUT", "settings") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val info = users[user] ?: return@route Reply.notFound
            val change = call.body(Map::class.java)
            val schools = server.notificationSections.schools
            val language = change["language"] as String?
            val schoolId = (change["defaultSchoolId"] as Number?)?.toLong()
            val followed = (change["organizationIds"] as List<*>?)?.map { (it as Number).toLong() }
            if (language != null && language !in languages) return@route Reply(400)
            if (schoolId != null && schools.none { it.id == schoolId }) return@route Reply(400)
            if (followed != null && !followed.all { id -> schools.any { it.id == id } }) return@route Reply(400)
            language?.let { languageOf[user] = it }
            schoolId?.let { id -> info.defaultSchoolName = schools.first { it.id == id }.name }
            followed?.let { schoolSubscriptions[user] = it.toMutableSet() }
            Reply.ok(settingsOf(user))
        }
        server.route("GET", "terms-of-use") { call ->
            call.user ?: return@route Reply.unauthorized
            Reply.ok(mapOf("html" to termsOfUseHtml))
        }
        server.route("GET", "settings/notifications/messages") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            Reply.ok(mapOf("email" to (user in messageEmails)))
        }
        server.route("PUT", "settings/notifications/messages") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val email = call.body(Map::class.java)["email"] as? Boolean ?: return@route Reply(400)
            if (email) messageEmails += user else messageEmails -= user
            Reply.ok(mapOf("email" to email))
        }
        server.route("GET", "settings/notifications") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            Reply.ok(notificationsOf(user))
        }
        server.route("PUT", "settings/notifications") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val asked = call.body(Notifications::class.java)
            val current = notificationsOf(user)
            // The number and zone have calls of their own; SMS needs a verified number.
            notifications[user] = current.copy(
                announcements = asked.announcements,
                emailEnabled = asked.emailEnabled,
                smsEnabled = asked.smsEnabled && current.phone.isNotEmpty(),
            )
            Reply.ok(notifications[user])
        }
        server.route("GET", "settings/timezone") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            Reply.ok(mapOf("timeZone" to notificationsOf(user).timeZone))
        }
        server.route("PUT", "settings/timezone") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val zone = call.body(Map::class.java)["timeZone"] as? String ?: return@route Reply(400)
            if (zone !in java.util.TimeZone.getAvailableIDs()) return@route Reply(400)
            notifications[user] = notificationsOf(user).copy(timeZone = zone)
            Reply.ok(mapOf("timeZone" to zone))
        }
        server.route("POST", "settings/sms/code") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val phone = call.body(Map::class.java)["phone"] as? String ?: return@route Reply(400)
            if (notifications.any { (other, settings) -> other != user && settings.phone == phone }) {
                return@route Reply(409, mapOf("error" to "phone already in use"))
            }
            sentCodes[user] = phone to (100000 + java.util.Random().nextInt(900000)).toString()
            Reply.ok(null)
        }
        server.route("POST", "settings/sms/verify") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val request = call.body(Map::class.java)
            val sent = sentCodes[user]
            if (sent == null || sent.first != request["phone"] || sent.second != request["code"]) {
                return@route Reply(400, mapOf("error" to "wrong code"))
            }
            sentCodes -= user
            notifications[user] = notificationsOf(user).copy(phone = sent.first, smsEnabled = true)
            Reply.ok(notifications[user])
        }
        server.route("POST", "settings/devices") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            devices += user
            Reply.ok(null)
        }
        server.route("GET", "schools/menu") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val followed = schoolSubscriptions[user].orEmpty()
            val starred = favoriteSchools[user].orEmpty()
            Reply.ok(
                server.notificationSections.schools.map {
                    mapOf(
                        "id" to it.id,
                        "name" to it.name,
                        "isSubscribed" to (it.id in followed),
                        "isFavorite" to (it.id in starred),
                    )
                },
            )
        }
        server.route("PUT", "schools/{schoolId}/subscription") { call -> followSchool(call, true) }
        server.route("DELETE", "schools/{schoolId}/subscription") { call -> followSchool(call, false) }
    }

    private fun settingsOf(user: String): Map<String, Any?> {
        val info = users.getValue(user)
        return mapOf(
            "fullName" to info.fullName,
            "email" to info.email,
            "username" to user,
            "defaultSchoolName" to info.defaultSchoolName,
            "roomsEnabled" to (server.profile.primaryOrg[user] in server.profile.roomsEnabled),
            "languages" to languages.map { (code, name) -> mapOf("code" to code, "name" to name) },
            "language" to languageOf[user],
            "organizations" to server.notificationSections.schools.map { mapOf("id" to it.id, "name" to it.name) },
            "myOrganizationIds" to schoolSubscriptions[user].orEmpty(),
        )
    }

    private fun followSchool(call: Call, on: Boolean): Reply {
        val user = call.user ?: return Reply.unauthorized
        val id = call.params["schoolId"]?.toLongOrNull()
        if (server.notificationSections.schools.none { it.id == id }) return Reply.notFound
        val followed = schoolSubscriptions.getOrPut(user) { mutableSetOf() }
        if (on) followed += id!! else followed -= id!!
        return Reply.ok(null)
    }
}
