package broadcastrepo

import broadcastremote.BroadcastApi
import broadcastremote.BroadcastCache

/** Broadcasts from the server, cached in [cache]. */
class BroadcastRepository(val api: BroadcastApi, val cache: BroadcastCache)
