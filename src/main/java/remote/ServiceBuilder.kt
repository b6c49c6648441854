package remote

import Tl.I_2
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Builds a Retrofit instance for one of the platform's services. [kind] is the number the merged
 * builder class was made with.
 *
 * Every base URL given here gives way to the `bereaind.api.url` system property when it is set, so
 * that runs and tests reach the local server stand-in instead of the platform.
 */
class ServiceBuilder(val kind: Int) {
    private val builder = Retrofit.Builder()

    /**
     * A null [url] (a server URL the settings do not hold yet) is left unset, and [build] then
     * fails as Retrofit does without a base URL.
     */
    fun baseUrl(url: String?) {
        resolveBaseUrl(url)?.let { builder.baseUrl(it) }
    }

    fun addConverterFactory(factory: Converter.Factory) {
        builder.addConverterFactory(factory)
    }

    /** Every call of the built Retrofit goes through [client]. */
    fun client(client: I_2) {
        builder.callFactory(client)
    }

    fun build(): Retrofit = builder.build()

    companion object {
        const val API_URL_PROPERTY = "bereaind.api.url"

        /** [url], or the URL of the `bereaind.api.url` system property when that is set. */
        @JvmStatic
        fun resolveBaseUrl(url: String?): String? = System.getProperty(API_URL_PROPERTY) ?: url
    }
}
