package documents

import android.webkit.WebViewClient

/**
 * The web client the document preview keeps while audio or video plays in the player: the WebView
 * is hidden then, so it only needs the default handling of pages.
 */
class ChatThreadCallback : WebViewClient()
