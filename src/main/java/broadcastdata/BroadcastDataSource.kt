package broadcastdata

import broadcastlocal.BroadcastLocalStore
import prefs.PreferenceReader

/** Broadcasts kept on the device, with the preference reader that tells which the user has seen. */
class BroadcastDataSource(val localStore: BroadcastLocalStore, val preferenceReader: PreferenceReader)
