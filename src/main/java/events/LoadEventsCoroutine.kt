/*
 * Applies an EventsUpdate to the events screen. For the events tab it shows the filter menu item
 * only when the list is non-empty, publishes the list and clears the selected date. It also moves
 * the paging's pending value into sessionFlow, then resets it to 0. The toolbar title is set for
 * every tab.
 */
package events

import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.media.events.ui.EventsFragment
import eventsstate.EventsTab
import eventsstate.EventsUpdate
import app.ui.forms.FormQuestionBinding
import uievents.SessionWrapper

suspend fun loadEvents(
    update: EventsUpdate,
    binding: FormQuestionBinding,
    fragment: EventsFragment
) {
    if (update.tab == EventsTab.EVENTS) {
        val eventListList = update.list
        (binding.labelBinding as SectionMaterialToolbar).getMenu().findItem(R.id.events_filter)
            ?.isVisible = eventListList.isNotEmpty()
        with(fragment.eventsViewModel) {
            eventList.value = eventListList
            selectDate(null)
            val paging = eventListParams
            // The pending value is read before the reset on the next line; reversing them would
            // always publish 0.
            sessionFlow.value = SessionWrapper(paging.pendingValue, false)
            paging.pendingValue = 0L
        }
    }
    (binding.labelBinding as SectionMaterialToolbar).title = update.title
}
