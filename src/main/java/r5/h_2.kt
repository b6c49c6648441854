package r5

/**
 * The web content of a WebView state rebuilt from a saved state ([x_2]): no page or URL of its
 * own, the WebView's restored history decides what it shows.
 */
class h_2 private constructor() {
    companion object {
        @JvmField
        val a = h_2()
    }
}
