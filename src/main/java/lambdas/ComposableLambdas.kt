package lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

object ComposableLambdas {
    /**
     * The composable lambda remembered at this place under [key], holding the newest [block];
     * [block] takes (composer, changed) or (argument, composer, changed).
     */
    @JvmStatic
    fun remember(key: Int, block: Any, composer: Composer): ComposableLambda = composableLambda(composer, key, true, block)
}
