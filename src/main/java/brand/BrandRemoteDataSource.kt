package brand

import result.ErrorResult
import result.GenericError
import result.SuccessResult
import kotlin.coroutines.cancellation.CancellationException

/** Loads an organization's brand from the platform. */
class BrandRemoteDataSource(private val api: BrandApi) {
    /** A [SuccessResult] with the brand, or an [ErrorResult] when the call fails or has no body. */
    suspend fun fetch(id: String?): Any {
        val response = try {
            api.getBrand(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return ErrorResult(GenericError)
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) SuccessResult(body) else ErrorResult(GenericError)
    }
}
