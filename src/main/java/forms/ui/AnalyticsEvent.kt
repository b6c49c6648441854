package forms.ui

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import com.branelor.forms.ui.models.FormItemUI
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The view model behind a rooms forms list. A click on a row goes to [handle]; a pending form (the
 * platform's lowercase "pending") opens its details through [navigation], which the screen
 * collects and hands to its NavController.
 */
abstract class AnalyticsEvent : ViewModel() {
    // One slot, dropping a second navigation sent before the first is collected (a double tap).
    private val navigationEvents = MutableSharedFlow<NavDirections>(0, 1, BufferOverflow.DROP_LATEST)
    val navigation: SharedFlow<NavDirections> = navigationEvents

    fun navigate(directions: NavDirections) {
        navigationEvents.tryEmit(directions)
    }

    /** A click on [item]'s row or arrow ([view]). */
    open fun handle(item: FormItemUI, view: View) {
        if (item.responseStatus == "pending") {
            navigate(ActionRoomsFormsFragmentToRoomsFormDetailsFragment(item))
        }
    }
}
