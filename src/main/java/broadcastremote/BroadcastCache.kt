package broadcastremote

/** In-memory cache of broadcasts fetched from the server, shared by the broadcast repository. */
class BroadcastCache
