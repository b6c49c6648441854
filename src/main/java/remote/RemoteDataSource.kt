package remote

import common.CommonMapper
import logsapi.LogApi

/** Server side of the logs: the log API and the mapper for its answers, set after construction. */
class RemoteDataSource {
    lateinit var api: LogApi
    lateinit var mapper: CommonMapper
}
