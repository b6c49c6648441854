package navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy
import kotlin.reflect.KClass

/**
 * A screen's navigation arguments of [argsClass], read on first use from the bundle
 * [argumentProducer] gives (the fragment's arguments), through the class's static fromBundle.
 */
class ClassContext<Args : NavArgs>(
    argsClass: KClass<Args>,
    private val argumentProducer: () -> Any?,
) : Lazy<Args> {
    private val args = NavArgsLazy(argsClass) { argumentProducer() as Bundle }

    override val value: Args
        get() = args.value

    override fun isInitialized(): Boolean = args.isInitialized()
}
