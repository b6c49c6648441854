package r5

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf

/**
 * A WebView's saved state: the page [content] it was given, the page title ([d]) and the last
 * URL loaded ([a]) as they were when saved, and the WebView's own saved state ([g]).
 */
class x_2(val content: Any?) {
    val d = mutableStateOf<String?>(null)
    val a = mutableStateOf<String?>(null)
    var g: Bundle? = null
}
