package Tl

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * OkHttp client under the shrunk name the code uses, built from an [H_2]. All calls and web
 * sockets go through the real [okHttpClient], so Retrofit (via `callFactory`) and web-socket code
 * can take this as their `Call.Factory` / `WebSocket.Factory`.
 */
class I_2(builder: H_2) : Call.Factory, WebSocket.Factory {

    val okHttpClient: OkHttpClient = builder.okHttp.hostnameVerifier(builder.u).build()

    /** A builder that starts from this client's settings, interceptors included. */
    fun a(): H_2 {
        val builder = H_2(okHttpClient.newBuilder())
        builder.u = okHttpClient.hostnameVerifier
        builder.C = okHttpClient.certificateChainCleaner
        return builder
    }

    override fun newCall(request: Request): Call = okHttpClient.newCall(request)

    override fun newWebSocket(request: Request, listener: WebSocketListener): WebSocket =
        okHttpClient.newWebSocket(request, listener)
}
