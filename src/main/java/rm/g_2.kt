package rm

import resources.StringResources
import runtime.ComposerImpl

object g_2 {
    /** The string resource [id] in the composition's context. */
    @JvmStatic
    fun z(id: Int, composer: ComposerImpl): String = StringResources.get(id, composer)
}
