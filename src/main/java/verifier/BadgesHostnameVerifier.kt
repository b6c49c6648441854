package verifier

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * The hostname verifier of the badges client. It checks the server's certificate against the host
 * name as OkHttp does by default; it is a class of its own so that setting it on the builder
 * resets the certificate chain cleaner.
 */
class BadgesHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession): Boolean =
        OkHostnameVerifier.verify(hostname, session)
}
