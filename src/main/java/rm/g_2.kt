package rm

import resources.StringResources
import androidx.compose.runtime.Composer

object g_2 {
    /** The string resource [id] in the composition's context. */
    @JvmStatic
    fun z(id: Int, composer: Composer): String = StringResources.get(id, composer)
}
