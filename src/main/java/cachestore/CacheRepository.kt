package cachestore

import cache.CacheConfig
import modules.SharedModule
import remote.StoreFactory

/** The app's response cache, kept in stores made by [storeFactory] as [config] says. */
class CacheRepository(val storeFactory: StoreFactory, val module: SharedModule, val config: CacheConfig)
