package remote

import android.content.Context
import common.StreamScope
import kotlinx.coroutines.CoroutineDispatcher

/** Makes the on-disk stores of the cache, working on [dispatcher] within the app's [context]. */
class StoreFactory(val context: Context, val dispatcher: CoroutineDispatcher, val scope: StreamScope)
