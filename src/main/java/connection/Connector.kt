package connection

import Tl.I_2
import remote.ServiceBuilder

/**
 * Connection to the badges GraphQL endpoint, made through [client]. The endpoint is the given URL,
 * or the `bereaind.api.url` system property when that is set.
 */
class Connector(url: String, val client: I_2) {
    val url: String = ServiceBuilder.resolveBaseUrl(url) ?: url
}
