package flowext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

object FlowExtensions {
    /** Each value as a success; a failure of [flow] ends it with one failed result. */
    fun <T> asResultFlow(flow: Flow<T>): Flow<Result<T>> =
        flow.map { Result.success(it) }.catch { emit(Result.failure(it)) }
}
