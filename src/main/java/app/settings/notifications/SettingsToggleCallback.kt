/*
 * Runs one of two reactions, picked by mode, on the binding's toggle switch or root. Modes 0 and 2
 * turn the SwitchMaterial off. Mode 1 and every other value show the opted-in success snackbar on
 * the root ConstraintLayout.
 */
package app.settings.notifications

import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.bereaind.R
import com.google.android.material.switchmaterial.SwitchMaterial
import com.branelor.media.settings.ui.AnnouncementsNotificationsBinding as FormQuestionBinding
import uikit.Snackbars

class SettingsToggleCallback : () -> Unit {
    val mode: Int
    val binding: FormQuestionBinding

    constructor(binding: FormQuestionBinding, mode: Int) : super() {
        this.mode = mode
        this.binding = binding
    }

    override fun invoke() {
        when (mode) {
            // Setting isChecked from code still notifies any checked-change listener on the
            // switch.
            0 -> {
                (binding.toggleSwitch as SwitchMaterial).isChecked = false
            }
            1 -> {
                val constraintLayout = binding.root as ConstraintLayout
                Snackbars.show(constraintLayout, R.string.opted_in_success_message, false, 12)
            }
            2 -> {
                (binding.toggleSwitch as SwitchMaterial).isChecked = false
            }
            else -> {
                val constraintLayout = binding.root as ConstraintLayout
                Snackbars.show(constraintLayout, R.string.opted_in_success_message, false, 12)
            }
        }
    }
}
