package rooms

import repository.DispatcherAdapter
import retrofit2.Retrofit
import support.SyncCoordinator

/** The rooms (classroom) data: its [api], the [dispatchers] it runs on and its [syncCoordinator]. */
class RoomsRepository(val api: Retrofit, val dispatchers: DispatcherAdapter, val syncCoordinator: SyncCoordinator)
