package resources

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import runtime.ComposerImpl

object StringResources {
    /** The string [id] read through the composition's context. */
    @JvmStatic
    fun get(id: Int, composer: ComposerImpl): String = (composer.consume(LocalContext) as Context).getString(id)
}
