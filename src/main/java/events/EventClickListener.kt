/*
 * Handles the three per-event buttons of an events list item, choosing the action by the mode
 * fixed at construction: 0 shares a plain-text summary, 1 launches addToCalendar in the view
 * model's scope, and any other value opens a map. Share and map failures are posted to
 * viewModel.messages as a SessionWrapper carrying the error and false.
 */
package events

import android.view.View
import androidx.lifecycle.viewModelScope
import com.branelor.bereaind.R
import kotlinx.coroutines.launch
import models.EventUiModel
import navigation.MapError
import org.jsoup.Jsoup
import sharing.ShareError
import uievents.SessionWrapper

class EventClickListener(
    private val viewModel: EventsViewModel,
    private val event: EventUiModel,
    private val mode: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> shareEvent()
            1 -> viewModel.viewModelScope.launch { addToCalendar(viewModel, event) }
            else -> openMap()
        }
    }

    private fun shareEvent() {
        val text = buildString {
            val labelStart = event.startLabel
            val labelEnd = event.endLabel
            append(labelStart)
            // An event whose start and end labels match shows one label; otherwise the text reads
            // "start -> end".
            if (labelStart != labelEnd) {
                append(" -> ")
                append(labelEnd)
            }
            append("\n")
            val title = event.title
            if (title.isNotEmpty()) {
                append("$title\n")
            }
            var description = event.description
            if (description.isNotEmpty()) {
                val links = Jsoup.parse(description).select("a[href]")
                if (links.isNotEmpty()) {
                    // replace each link's markup with its target address
                    links.forEachIndexed { _, link ->
                        val href = link.attr("href")
                        val html = link.toString()
                        val start = description.indexOf(html)
                        if (start >= 0) {
                            val end = html.length + start
                            description = description.replaceRange(start, end, href)
                        }
                    }
                }
                // Re-parsing after the replacements strips any remaining markup and decodes
                // entities into plain text.
                append(Jsoup.parse(description).text() + "\n")
            }
            // All-day events show the all-day string in place of the time label.
            append(
                if (event.allDay) viewModel.labels.context.getString(R.string.all_day)
                else event.timeLabel
            )
            val venue = event.venue
            if (venue.isNotEmpty()) {
                append(" | $venue")
            }
        }
        // The text is passed to share with an empty first argument.
        when (val result = viewModel.shareHelper.share("", text)) {
            is ShareError -> viewModel.messages.value = SessionWrapper(result.error, false)
            else -> {}
        }
    }

    private fun openMap() {
        val latitude = event.latitude
        val longitude = event.longitude
        when (val result = viewModel.calendarService.openMap(longitude, latitude)) {
            is MapError -> viewModel.messages.value = SessionWrapper(result.error, false)
            else -> {}
        }
    }
}
