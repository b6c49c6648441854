package behavior

import app.ui.binding.GalleryBinding
import behavior.ui.ErrorMessage
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.pbis.behavior.BehaviorFragment
import com.google.android.material.snackbar.Snackbar
import core.Event
import kotlin.coroutines.Continuation

/** Shows each error message of the behaviour screen once. */
class BehaviorEventCollector(
    private val binding: GalleryBinding,
    continuation: Continuation<*>?,
) : suspend (Event<ErrorMessage>) -> Unit {
    override suspend fun invoke(event: Event<ErrorMessage>) {
        val message = event.getContentIfNotHandled() ?: return
        Snackbar.make(binding.root, message.messageRes, Snackbar.LENGTH_LONG).show()
    }
}

/** Puts the name of the student whose behaviour is shown in the toolbar's title, once known. */
class NavigationCollector(
    private val binding: GalleryBinding,
    private val fragment: BehaviorFragment,
    continuation: Continuation<*>?,
) : suspend (String) -> Unit {
    override suspend fun invoke(name: String) {
        (binding.toolbar as SectionMaterialToolbar).title =
            name.ifEmpty { fragment.getString(com.branelor.bereaind.R.string.title_behavior_fragment) }
    }
}
