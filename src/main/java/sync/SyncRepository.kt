package sync

import cachestore.CacheRepository
import common.CommonMapper
import kotlinx.coroutines.sync.Mutex
import preferences.SharedPreferencesManager

/**
 * Keeps the app's cached data in step with the platform: the cache in [storageSource], synced
 * under [syncLock] as the stored [settings] say.
 */
class SyncRepository(
    val storageSource: CacheRepository,
    val mapper: CommonMapper,
    val syncLock: Mutex,
    val settings: SharedPreferencesManager,
)
