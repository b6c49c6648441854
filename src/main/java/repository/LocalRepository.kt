package repository

import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Retrofit
import support.SyncSource

/** The data kept on the device, with the [api] it is refreshed from and its [syncSource]. */
class LocalRepository(val api: Retrofit, val syncSource: SyncSource, val dispatcher: CoroutineDispatcher)
