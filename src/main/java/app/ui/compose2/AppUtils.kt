package app.ui.compose2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/** Fragment helpers the screens reach through this shrunk name. */
object AppUtils {
    /** Hands [result] under [requestKey] to whoever listens on [fragment]'s parent fragment manager. */
    @JvmStatic
    fun setFragmentResult(fragment: Fragment, requestKey: String, result: Bundle) =
        fragment.setFragmentResult(requestKey, result)
}
