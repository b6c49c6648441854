package Tl

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.internal.tls.CertificateChainCleaner
import okhttp3.internal.tls.OkHostnameVerifier
import javax.net.ssl.HostnameVerifier

/**
 * OkHttp client builder under the shrunk name the code uses. Interceptors go straight to the real
 * [OkHttpClient.Builder] it wraps; the hostname verifier [u] and certificate chain cleaner [C] are
 * kept here because the code reads and compares them, and [I_2] hands [u] to the real builder.
 *
 * A null [C] means "derive the cleaner from the TLS trust manager", which is what the real
 * builder does when it builds the client; no caller ever sets a cleaner of its own.
 */
class H_2 internal constructor(internal val okHttp: OkHttpClient.Builder) {

    var u: HostnameVerifier = OkHostnameVerifier

    var C: CertificateChainCleaner? = null

    constructor() : this(OkHttpClient.Builder())

    /** Adds an application interceptor, after those already added. */
    fun a(interceptor: Interceptor): H_2 {
        okHttp.addInterceptor(interceptor)
        return this
    }
}
