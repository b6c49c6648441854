package lambdas

import runtime.ComposerConstants
import runtime.ComposerImpl

/**
 * A composable block kept across passes under [key]; [block] takes (composer, changed) or
 * (argument, composer, changed).
 */
class ComposableLambda(@JvmField val key: Int, var block: Any) {

    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: ComposerImpl, changed: Int) {
        (block as (Any?, Any?) -> Any?)(composer, changed)
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(argument: Any?, composer: ComposerImpl, changed: Int) {
        (block as (Any?, Any?, Any?) -> Any?)(argument, composer, changed)
    }
}

object ComposableLambdas {
    /** The lambda remembered at this place, holding the newest [block]. */
    @JvmStatic
    fun remember(key: Int, block: Any, composer: ComposerImpl): ComposableLambda {
        var lambda = composer.rememberedValue()
        if (lambda === ComposerConstants.EMPTY) {
            lambda = ComposableLambda(key, block)
            composer.updateRememberedValue(lambda)
        }
        return (lambda as ComposableLambda).also { it.block = block }
    }
}
