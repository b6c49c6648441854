/*
 * Applies two kinds of observed values to the settings screen binding, chosen by the constructor
 * id: id 0 takes a Boolean, and any other id takes a List. For id 0, the Boolean controls whether
 * two cards accept clicks, and an intro dialog is shown until its callback records in shared
 * preferences that it was seen. The other branch turns the list's size into a pluralised
 * organization count.
 */
package app.settings.notifications

import Wc.ExpandableTextViewBinding
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.SettingsFragment
import uikit.InfoDialogs

class SettingsStateObserver(
    private val binding: ExpandableTextViewBinding,
    private val fragment: SettingsFragment,
    private val id: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val it = value as Boolean
                // A true value stops both cards from taking clicks, and false makes them clickable
                // again.
                binding.firstCardView.isClickable = !it
                binding.secondCardView.isClickable = !it
                val sharedPreferences =
                    fragment.viewModel.preferences.sharedPreferences
                // The key reads as false until the callback below stores true, so the dialog keeps
                // appearing on these updates until then.
                if (!sharedPreferences.getBoolean("configure_settings_seen", false)) {
                    InfoDialogs.show(
                        fragment.parentFragmentManager,
                        fragment.getString(R.string.configure_settings),
                        fragment.getString(R.string.customize_settings_message),
                        null,
                        null,
                        null,
                        {
                            sharedPreferences.edit()
                                .putBoolean("configure_settings_seen", true).apply()
                        },
                        241
                    )
                }
            }

            else -> {
                // Only the size is used, so the element type does not matter; for a size of 3, the
                // plural form for 3 is chosen and 3 is filled into it.
                val it = value as List<*>
                binding.organizationCountView.text = fragment.resources.getQuantityString(
                    R.plurals.organization_count,
                    it.size,
                    it.size
                )
            }
        }
    }
}
