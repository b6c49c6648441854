/*
 * Writes the chosen option text into the item's selectedOptionText view, and falls back to the
 * select_option string when the text is empty.
 */
package app.settings.notifications

import com.branelor.bereaind.R
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.google.android.material.textview.MaterialTextView
import F9.EventItemBinding

class SelectedTextUpdater : suspend (String) -> Unit {
    val binding: EventItemBinding
    val fragment: NotificationsSettingsFragment

    constructor(binding: EventItemBinding, fragment: NotificationsSettingsFragment) {
        this.binding = binding
        this.fragment = fragment
    }

    override suspend operator fun invoke(text: String) {
        (binding.selectedOptionText as MaterialTextView).text =
            text.ifEmpty { fragment.getString(R.string.select_option) }
    }
}
