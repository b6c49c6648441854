/*
 * Fetches the profile and wraps it in DomainSuccess; HTTP and IO failures become DomainError,
 * while other exceptions still reach the caller.
 */
package app.profile

import app.domain.DomainError
import app.domain.DomainOutcome
import app.domain.DomainSuccess

/** Loads the signed-in user's profile from the platform. */
class GetProfile(private val api: ProfileApi) {
    suspend fun execute(): DomainOutcome<Profile> =
        try {
            DomainSuccess(api.getProfile())
        } catch (e: retrofit2.HttpException) {
            // Retrofit raises this for responses outside the 2xx range.
            DomainError(e)
        } catch (e: java.io.IOException) {
            DomainError(e)
        }
}
