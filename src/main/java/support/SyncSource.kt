package support

import kotlinx.coroutines.CoroutineDispatcher
import preferences.SharedPreferencesManager

/** The local [storage] a sync reads from and writes to, used on [dispatcher]. */
class SyncSource(val storage: SharedPreferencesManager, val dispatcher: CoroutineDispatcher)
