package support

import kotlinx.coroutines.CoroutineDispatcher
import repository.DispatcherAdapter

/** Coordinates data syncs on the given dispatchers. */
class SyncCoordinator(val dispatchers: DispatcherAdapter, val dispatcher: CoroutineDispatcher)
