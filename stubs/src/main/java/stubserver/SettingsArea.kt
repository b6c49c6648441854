// Part of the platform stand-in (see PlatformServer): what the settings screen shows of the
// signed-in user.
package stubserver

class SettingsArea(server: PlatformServer) {
    /** Username to their full name, email and default school. */
    val users = mutableMapOf<String, User>()

    /** Usernames who asked for new messages by email too. */
    val messageEmails = mutableSetOf<String>()

    /** The terms of use page every user reads. */
    var termsOfUseHtml = "<html><body><h1>Terms of use</h1></body></html>"

    class User(val fullName: String, val email: String?, val defaultSchoolName: String)

    init {
        server.route("GET", "settings") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val info = users[user] ?: return@route Reply.notFound
            Reply.ok(
                mapOf(
                    "fullName" to info.fullName,
                    "email" to info.email,
                    "username" to user,
                    "defaultSchoolName" to info.defaultSchoolName,
                    "organizationsCount" to server.profile.joined[user].orEmpty().size,
                    "roomsEnabled" to (server.profile.primaryOrg[user] in server.profile.roomsEnabled),
                )
            )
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
    }
}
