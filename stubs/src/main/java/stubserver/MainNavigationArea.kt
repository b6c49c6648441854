// Part of the platform stand-in (see PlatformServer): what the main navigation reads at start, the
// features the school subscribes to (the classes it leads to are ClassesArea's).
package stubserver

class MainNavigationArea(server: PlatformServer) {
    /** The names of the features the school subscribes to, e.g. "push_navigation". */
    val features = mutableListOf<String>()


    init {
        server.route("GET", "subscriptions") { call ->
            call.user ?: return@route Reply.unauthorized
            Reply.ok(features)
        }
    }

}
