// Part of the platform stand-in (see PlatformServer): signing in with a username and password or
// with a code texted to a phone number, password reset requests, and the signed-in user.
package stubserver

import kotlin.random.Random

class LoginArea(private val server: PlatformServer) {
    /** Phone number (international form, +12025550123) to the username it belongs to. */
    val phones = mutableMapOf<String, String>()

    /** Username to the e-mail address of the account. */
    val emails = mutableMapOf<String, String>()

    /** Phone number to the code last texted to it; a code is used once. */
    val codes = mutableMapOf<String, String>()

    /** The users whose messages and announcements reach them through the notification center. */
    val notificationCenterUsers = mutableSetOf<String>()

    /** The addresses a password reset link was sent to, in order. */
    val resetLinksSent = mutableListOf<String>()

    init {
        server.route("POST", "auth/login") { call ->
            val request = call.body(Map::class.java)
            val username = request["username"] as? String
            val known = username != null && server.passwords[username] == request["password"]
            if (known) token(username!!) else Reply(401, mapOf("error" to "invalid credentials"))
        }
        server.route("POST", "auth/phone/code") { call ->
            val phone = call.body(Map::class.java)["phoneNumber"] as? String
            if (phone == null || phone !in phones) return@route Reply.notFound
            codes[phone] = Random.nextInt(0, 1_000_000).toString().padStart(6, '0')
            Reply(204)
        }
        server.route("POST", "auth/phone/login") { call ->
            val request = call.body(Map::class.java)
            val phone = request["phoneNumber"] as? String
            if (phone == null || codes[phone] == null || codes[phone] != request["code"]) {
                return@route Reply(401, mapOf("error" to "invalid code"))
            }
            codes.remove(phone)
            token(phones.getValue(phone))
        }
        server.route("POST", "auth/password/forgot") { call ->
            val email = call.body(Map::class.java)["email"] as? String
            if (email == null || email !in emails.values) return@route Reply.notFound
            resetLinksSent += email
            Reply(204)
        }
        server.route("GET", "user") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            Reply.ok(mapOf("id" to user, "role" to "parent", "requiresCacheReset" to false, "notificationCenter" to (user in notificationCenterUsers)))
        }
    }

    /** Adds an account that signs in as [username] with [password], reached at [email] and [phone]. */
    fun addAccount(username: String, password: String, email: String? = null, phone: String? = null) {
        server.addUser(username, password)
        email?.let { emails[username] = it }
        phone?.let { phones[it] = username }
    }

    private fun token(username: String) = Reply.ok(mapOf("accessToken" to server.issueToken(username)))
}
