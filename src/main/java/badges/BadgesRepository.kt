package badges

import kotlinx.coroutines.CoroutineDispatcher

/** The user's badges, read from [dataSource] on [dispatcher]. */
class BadgesRepository(val dataSource: BadgesDataSource, val dispatcher: CoroutineDispatcher)
