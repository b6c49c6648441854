package interceptors

import okhttp3.Interceptor
import okhttp3.Response
import session.SessionStore

/** Signs each request with the stored session's access token, when somebody is signed in. */
class AuthInterceptor(private val session: SessionStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = session.token
        val request = if (token.isNullOrEmpty()) {
            chain.request()
        } else {
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
        return chain.proceed(request)
    }
}
