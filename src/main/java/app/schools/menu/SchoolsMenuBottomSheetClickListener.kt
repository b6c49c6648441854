/*
 * Handles the schools bottom sheet buttons, with action choosing one of four behaviours: switch
 * into subscribe mode, show the schools list, dismiss, or save subscriptions. Subscribe mode and
 * the list share one dialog binding, so the visibility changes here and in showSchoolsList decide
 * which mode is shown.
 */
package app.schools.menu

import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.media.organization.ui.SchoolsMenuBottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch

class SchoolsMenuBottomSheetClickListener(
    val dialog: SchoolsMenuBottomSheetDialog,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Records in shared preferences that the subscribe button was tapped before the
                // view model is marked as subscribing.
                dialog.viewModel.preferences.sharedPreferences.edit {
                    putBoolean("subscribe_to_schools_button_tapped", true)
                }
                dialog.viewModel.isSubscribing.value = true

                dialog.animator?.cancel()

                // Hides the schools list, cancel button and subscribe button, and shows the
                // subscribe list with the secondary and done buttons.
                with(dialog.bottomSheetBinding) {
                    (schoolElements as RecyclerView).visibility = View.GONE
                    (subscribeElements as RecyclerView).visibility = View.VISIBLE
                    (btnCancel as MaterialButton).visibility = View.GONE
                    (btnSecondary as MaterialButton).visibility = View.VISIBLE
                    (btnDone as MaterialButton).visibility = View.VISIBLE
                    (subscribeSchoolsButton as FloatingActionButton).visibility = View.GONE
                }

                dialog.getString(R.string.subscribe_to_schools)
                    .also { title ->
                        (dialog.bottomSheetBinding.dialogTitleTv as TextView).text = title
                    }
            }

            1 -> {
                dialog.showSchoolsList()
            }

            2 -> {
                dialog.dismiss()
            }

            else -> {
                val viewModel = dialog.viewModel
                // launch returns at once, so the schools list is shown before saveSubscriptions
                // has finished or failed.
                viewModel.viewModelScope.launch {
                    viewModel.saveSubscriptions()
                }
                dialog.showSchoolsList()
            }
        }
    }
}
