package broadcastlocal

/** Local store of broadcast messages, handed to the broadcast data source. */
class BroadcastLocalStore
