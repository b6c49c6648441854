package client

import Tl.H_2
import java.util.concurrent.TimeUnit

/** The settings every client of the app starts from. */
object ClientDefaults {
    /** Gives [builder] the app's timeouts: connect, read and write each wait up to 30 seconds. */
    @JvmStatic
    fun configure(builder: H_2) {
        builder.okHttp
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }

    private const val TIMEOUT_SECONDS = 30L
}
