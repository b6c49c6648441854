package interceptors

import okhttp3.Interceptor
import okhttp3.Response
import preferences.SharedPreferencesManager

/**
 * Tells the platform which school sections the user has chosen, so lists come back for those
 * sections only. Requests go out unchanged while none is chosen.
 */
class SectionsRequestInterceptor(private val preferences: SharedPreferencesManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val sections = preferences.getString(SECTIONS_KEY, null)
        val request = if (sections.isNullOrEmpty()) {
            chain.request()
        } else {
            chain.request().newBuilder().header(SECTIONS_HEADER, sections).build()
        }
        return chain.proceed(request)
    }

    companion object {
        const val SECTIONS_KEY = "sections"
        const val SECTIONS_HEADER = "Sections"
    }
}
