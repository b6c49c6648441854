package app.sync

import android.net.Uri
import androidx.navigation.NavDeepLinkRequest

/** A navigation request for the deep link [uri], with no action or MIME type. */
@Suppress("FunctionName")
fun NavPair(uri: Uri): NavDeepLinkRequest = NavDeepLinkRequest(uri, null, null)
