package logs

import logslocal.LogLocalSource
import remote.RemoteDataSource

/** Chat logs and notices: kept on the device by [localSource] and fetched by [remoteDataSource]. */
class LogRepository(val localSource: LogLocalSource, val remoteDataSource: RemoteDataSource)
