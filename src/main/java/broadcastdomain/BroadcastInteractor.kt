package broadcastdomain

import broadcastdata.BroadcastDataSource
import broadcastrepo.BroadcastRepository

/** Broadcast use cases, joining the local [dataSource] and the server [repository]. */
class BroadcastInteractor(val dataSource: BroadcastDataSource, val repository: BroadcastRepository)
