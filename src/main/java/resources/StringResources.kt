@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package resources

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.Composer

object StringResources {
    /** The string [id] read through the composition's context. */
    @JvmStatic
    fun get(id: Int, composer: Composer): String = (composer.consume(LocalContext) as Context).getString(id)
}
