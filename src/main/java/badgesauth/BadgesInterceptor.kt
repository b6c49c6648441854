package badgesauth

import auth.GetAuthUserUseCase
import domain.DomainResult
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the badges service whose badges are asked for: each request carries the signed-in user's
 * id, asked of the platform as the request goes out. Without a signed-in user the request goes out
 * unchanged and the service answers for nobody.
 */
class BadgesInterceptor(private val getAuthUser: GetAuthUserUseCase) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // OkHttp runs interceptors on its own threads, so waiting for the user here blocks no UI.
        val user = (runBlocking { getAuthUser() } as? DomainResult.Success)?.data
        val request = if (user == null) {
            chain.request()
        } else {
            chain.request().newBuilder().header(USER_ID_HEADER, user.id).build()
        }
        return chain.proceed(request)
    }

    companion object {
        const val USER_ID_HEADER = "X-User-Id"
    }
}
