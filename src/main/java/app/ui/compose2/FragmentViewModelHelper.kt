@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import fragment.IntentLauncher
import generated.ComponentSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import app.util.AppUtils
import java.util.UUID

object FragmentViewModelHelper {
    /**
     * A launcher registered once at this place of the composition with the result registry of
     * the composition's activity; results go to [onResult].
     */
    @JvmStatic
    fun rememberLauncher(
        contract: ActivityResultContract<Intent, *>,
        onResult: (Any?) -> Unit,
        composer: Composer,
        changed: Int,
    ): IntentLauncher {
        var launcher = composer.rememberedValue()
        if (launcher === Composer.Empty) {
            val owner = AppUtils.findActivity(composer.consume(LocalContext)) as ActivityResultRegistryOwner
            launcher = owner.activityResultRegistry.register(UUID.randomUUID().toString(), contract) { onResult(it) }
            composer.updateRememberedValue(launcher)
        }
        @Suppress("UNCHECKED_CAST")
        return launcher as IntentLauncher
    }

    /**
     * The application's dependency component, which serves every entry point; [entryPoint] only
     * names the one the caller reads.
     */
    @JvmStatic
    fun getEntryPoint(context: Context, entryPoint: Class<*>): Any = (context as ComponentSource).getComponent()

    /**
     * A view model of [viewModelClass] for [fragment], made on first use in the store
     * [storeProducer] gives, with the extras and factory the other producers give.
     */
    @JvmStatic
    fun <VM : androidx.lifecycle.ViewModel> createViewModelLazy(
        fragment: androidx.fragment.app.Fragment,
        viewModelClass: kotlin.reflect.KClass<VM>,
        storeProducer: () -> Any,
        extrasProducer: () -> Any,
        factoryProducer: () -> Any,
    ): Lazy<VM> = androidx.lifecycle.ViewModelLazy(
        viewModelClass,
        { storeProducer() as androidx.lifecycle.ViewModelStore },
        { factoryProducer() as androidx.lifecycle.ViewModelProvider.Factory },
        { extrasProducer() as androidx.lifecycle.viewmodel.CreationExtras },
    )
}
