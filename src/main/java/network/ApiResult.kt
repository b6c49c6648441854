package network

import retrofit2.HttpException

/** The outcome of one platform call: its [Success.data], or a [Failure] with its [ApiError]. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Failure(val error: ApiError) : ApiResult<Nothing>()

    companion object {
        /** Runs [call] and turns an HTTP error or a failed connection into a [Failure]. */
        suspend fun <T> of(call: suspend () -> T): ApiResult<T> =
            try {
                Success(call())
            } catch (e: HttpException) {
                Failure(if (e.code() == 404) ApiError.NOT_FOUND else ApiError.SERVER)
            } catch (e: java.io.IOException) {
                Failure(ApiError.NETWORK)
            }
    }
}

enum class ApiError {
    /** The platform does not know the resource (for a group: the device registration is gone). */
    NOT_FOUND,
    SERVER,
    NETWORK,
}
