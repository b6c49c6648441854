package P5

import node.emitNode
import runtime.ComposerImpl

object l0_2 {
    /**
     * An image loaded from [model] (a web address); [placeholder] shows while it loads or when it
     * fails. The parameters follow the image composable's, in its order; the last two are the
     * composer's change and default masks.
     */
    @JvmStatic
    fun d(
        model: String,
        modifier: Any?,
        contentDescription: String?,
        alignment: Any?,
        alpha: Float,
        colorFilter: Any?,
        contentScale: Any?,
        placeholder: sd.w_2?,
        error: Any?,
        onState: Any?,
        composer: ComposerImpl,
        changed: Int,
        defaults: Int,
    ) {
        emitNode(
            composer,
            mapOf(
                "imageUrl" to model,
                "modifier" to modifier,
                "contentDescription" to contentDescription,
                "placeholder" to placeholder?.resId,
            ),
        )
    }
}
