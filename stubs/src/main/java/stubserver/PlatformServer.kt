// Stand-in for the school platform's HTTP API, which can't be had here: a small server on
// 127.0.0.1 that keeps its data in memory and answers only the calls the app's API interfaces make.
package stubserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

/**
 * Tests and the launcher seed it through its own members (accounts, then each area's data) and
 * start it on the port of the `bereaind.api.url` system property, the setting that points the app
 * at it (the build sets it to a free port before the tests' JVM starts).
 * Each feature's calls live in an area class of its own; the server routes requests to them.
 */
class PlatformServer : AutoCloseable {
    val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0)
    private val routes = mutableListOf<Route>()

    /** Every request seen, as "METHOD /path", in order. */
    val requests = mutableListOf<String>()

    /**
     * Replies held back: a request whose "METHOD /path?query" is a key here is answered on a thread
     * of its own once its latch opens, and the requests after it are answered meanwhile.
     */
    val heldReplies = java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.CountDownLatch>()

    /** Username to password of each seeded account. */
    val passwords = mutableMapOf<String, String>()

    /** Access token to the username it was issued to. */
    val tokens = mutableMapOf<String, String>()

    val profile = ProfileArea(this)
    val chat = ChatArea(this)
    val files = FilesArea(this)
    val documents = DocumentsArea(this)
    val notificationCenter = NotificationCenterArea(this)
    val staff = StaffArea(this)
    val dining = DiningArea(this)
    val behavior = BehaviorArea(this)
    val roomsForms = RoomsFormsArea(this)
    val streams = StreamsArea(this)
    val assignments = AssignmentsArea(this)
    val studentNotes = StudentNotesArea(this)
    val classInfo = ClassInfoArea(this)
    val classes = ClassesArea(this)
    val submissions = SubmissionsArea(this)
    val forms = FormsArea(this)
    val settings = SettingsArea(this)
    val notifications = NotificationsArea(this)
    val notificationSections = NotificationSectionsArea(this)
    val login = LoginArea(this)
    val feeds = FeedsArea(this)
    val newsEvents = NewsEventsArea(this)
    val sections = SectionsArea(this)
    val mainNavigation = MainNavigationArea(this)

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Adds an account that can sign in with [password]. */
    fun addUser(username: String, password: String) {
        passwords[username] = password
    }

    /** Issues a new access token for [username], as a sign-in does. */
    fun issueToken(username: String): String {
        val token = UUID.randomUUID().toString()
        tokens[token] = username
        return token
    }

    /**
     * Adds a call: [path] is matched segment by segment, `{name}` matching any one segment. A
     * handler that needs a signed-in caller reads [Call.user], which is null without a valid token.
     */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes += Route(method, path.trim('/').split('/'), handler)
    }

    fun start(): PlatformServer {
        server.createContext("/") { exchange ->
            val held = heldReplies["${exchange.requestMethod} ${exchange.requestURI}"]
            if (held == null) exchange.use { handle(it) } else kotlin.concurrent.thread(isDaemon = true) { held.await(); exchange.use { handle(it) } }
        }
        server.start()
        return this
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        synchronized(requests) { requests += "$method $path" }
        val segments = path.trim('/').split('/')
        val reply = synchronized(this) {
            val route = routes.firstOrNull { it.method == method && it.matches(segments) }
            if (route == null) {
                Reply(404, mapOf("error" to "not found"))
            } else {
                val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                val body = exchange.requestBody.readBytes().decodeToString()
                route.handler(Call(this, route.params(segments), query(exchange.requestURI.rawQuery), tokens[token], body))
            }
        }
        val bytes = reply.body as? ByteArray ?: if (reply.body == null) ByteArray(0) else gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }

    override fun close() {
        server.stop(0)
    }

    private class Route(val method: String, val pattern: List<String>, val handler: (Call) -> Reply) {
        fun matches(segments: List<String>) =
            segments.size == pattern.size &&
                pattern.indices.all { pattern[it].startsWith("{") || pattern[it] == segments[it] }

        fun params(segments: List<String>) =
            pattern.indices.filter { pattern[it].startsWith("{") }
                .associate { pattern[it].trim('{', '}') to segments[it] }
    }

    companion object {
        const val URL_PROPERTY = "bereaind.api.url"

        /** The port of the URL the app is pointed at (the build reserves one), else any free one. */
        private fun port(): Int = System.getProperty(URL_PROPERTY)?.let { java.net.URI(it).port } ?: 0
    }
}

/** One request: path parameters, query, the signed-in caller (null without a valid token), body. */
class Call(
    private val server: PlatformServer,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val user: String?,
    val body: String,
) {
    fun <T> body(type: Class<T>): T = server.gson.fromJson(body, type)
}

/** A reply: status and a body turned into JSON (none when null; bytes are sent as they are). */
class Reply(val status: Int, val body: Any? = null) {
    companion object {
        fun ok(body: Any?) = Reply(200, body)
        val unauthorized get() = Reply(401, mapOf("error" to "unauthorized"))
        val notFound get() = Reply(404, mapOf("error" to "not found"))
    }
}
