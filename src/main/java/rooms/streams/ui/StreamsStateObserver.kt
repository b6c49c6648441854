/*
 * Offers two invoke overloads for a StreamsFragment binding. A PostCount updates the badge pill's
 * plural text and its visibility. A list of strings toggles the empty-class layout and sets its
 * message, chosen from the view model's active class state.
 */
package rooms.streams.ui

import android.support.v4.media.session.b_2
import androidx.core.view.isVisible
import com.branelor.bereaind.R
import com.branelor.rooms.streams.ui.StreamsFragment
import streamsbinding.EventItemBinding
import posts.PostCount

class StreamsStateObserver(
    private val binding: EventItemBinding,
    private val fragment: StreamsFragment
) {
    operator fun invoke(it: PostCount) {
        binding.badgePill.run {
            val count = it.count
            // count is passed both as the plural selector and as the format argument; a count of 3
            // picks the plural form for 3 and inserts 3.
            text = fragment.resources.getQuantityString(R.plurals.post_count,count,count)
            // A count of zero or below hides the badge even though its text has been updated.
            isVisible = it.count > 0
        }
    }

    operator fun invoke(it: List<String>) {
        binding.llEmptyClass.isVisible = it.isEmpty()
        // takeIf keeps the student-specific message only when b_2.E returns true. Otherwise the
        // null result falls back to no_active_classes. The message is set even when the list is
        // not empty.
        val defaulMessage =
            fragment.getString(R.string.this_student_has_no_active_classes).takeIf {
                b_2.E(fragment.viewModel.activeClassState.value?.isActive())
            } ?: fragment.getString(R.string.no_active_classes)
        binding.txtEmptyClass.text = defaulMessage
    }
}
