package websocket

import Tl.I_2
import remote.ServiceBuilder

/**
 * Opens web sockets through [client] to the given URL, or to the `bereaind.api.url` system
 * property when that is set. [kind] is the number the merged class was made with.
 */
class WebSocketFactory(url: String, val client: I_2, val kind: Int) {
    val url: String = ServiceBuilder.resolveBaseUrl(url) ?: url
}
