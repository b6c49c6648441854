package Rf

import java.net.URI

/**
 * The feature-flag SDK's service endpoints: where it streams, polls and sends events. The last
 * two arguments are taken as the app's code gives them; nothing reads them.
 */
class c_2(
    @JvmField val streamingUri: URI,
    @JvmField val pollingUri: URI,
    @JvmField val eventsUri: URI,
    flags: Int,
    custom: Boolean,
)
