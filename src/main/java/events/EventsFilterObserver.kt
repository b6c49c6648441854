/*
 * A function object observing data for EventsFragment, with the chosen constructor fixing its
 * mode. With (fragment, binding) it takes an EventsFilterState; the selected category is stored in
 * the view model, list params are invalidated on change, and the filter icon is highlighted. With
 * (binding, fragment) it takes a Pair of visibility and animate flags and toggles the calendar
 * view and its menu highlight. Both paths return Unit.
 */
package events

import android.transition.TransitionManager
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.branelor.bereaind.R
import com.branelor.calendar.ui.CalendarView
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.media.events.ui.EventsFragment
import eventsstate.EventsFilterState
import app.ui.forms.FormQuestionBinding

class EventsFilterObserver private constructor(
    private val mode: Int,
    private val binding: FormQuestionBinding,
    private val fragment: EventsFragment
) : (Any?) -> Any? {
    /**
     * Only the argument order separates these constructors: binding first gives mode 1, fragment
     * first gives mode 0.
     */
    constructor(binding: FormQuestionBinding, fragment: EventsFragment) : this(
        1,
        binding,
        fragment
    )

    constructor(fragment: EventsFragment, binding: FormQuestionBinding) : this(
        0,
        binding,
        fragment
    )

    override fun invoke(data: Any?): Any? {
        when (mode) {
            0 -> {
                val eventsFilterState = data as EventsFilterState?
                with(fragment.eventsViewModel) {
                    val selectedId = eventsFilterState?.categoryId
                    // A null state clears the selection, and list params are invalidated only when
                    // the id changes, so an identical category triggers no reload.
                    if (selectedId != eventFilterState.selectedId) {
                        eventFilterState.selectedId = selectedId
                        eventFilterState.listParams?.invalidate()
                    }
                }
                (binding.labelBinding as SectionMaterialToolbar).getChildAt(0)
                    .findViewById<View>(R.id.events_filter)?.apply {
                        setBackgroundResource(R.drawable.circle_menu_item_primary)
                        // The icon is fully opaque (255) while a filter is set and dimmed to 25
                        // otherwise.
                        background.alpha = if (eventsFilterState != null) 255 else 25
                    }
                return Unit
            }
            else -> {
                // first is whether the calendar is visible; second is whether the change should
                // animate.
                val calendarState = data as Pair<Boolean, Boolean>
                if (calendarState.second) {
                    // The transition must begin before the visibility changes below so that they
                    // are animated.
                    TransitionManager.beginDelayedTransition(
                        binding.indicatorView as CoordinatorLayout
                    )
                }
                val visible = calendarState.first
                with(fragment) {
                    // These steps use the fragment's own binding; each is null-safe, so nothing
                    // changes when that binding is null.
                    this.binding?.run {
                        (labelBinding as SectionMaterialToolbar?)?.getChildAt(0)
                            ?.findViewById<View>(R.id.menu_calendar)
                            ?.setBackgroundResource(R.drawable.circle_menu_item_primary)
                    }
                    this.binding?.run {
                        (labelBinding as SectionMaterialToolbar?)?.getChildAt(0)
                            ?.findViewById<View>(R.id.menu_calendar)
                            ?.background?.alpha = if (visible) 255 else 25
                    }
                    this.binding?.run {
                        (counterView as CalendarView?)?.visibility =
                            if (visible) View.VISIBLE else View.GONE
                    }
                }
                return Unit
            }
        }
    }
}
