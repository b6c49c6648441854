/*
 * Handles country picks in the SMS form's spinner: it restyles the picked row, stores the position
 * in the shared ChoiceAdapter, and sets the phone field's enabled state and dial-code prefix from
 * the chosen CountryInfo.
 */
package app.settings.notifications

import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import app.countryselect.ChoiceAdapter
import com.branelor.bereaind.R
import databinding.FragmentSmsBinding
import com.branelor.media.settings.ui.SMSNotificationFragment

class CountrySpinnerListener(
    val fragment: SMSNotificationFragment,
    val selection: ChoiceAdapter,
    val binding: FragmentSmsBinding,
    val countries: List<Any>,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (view != null) {
            view.background = fragment.context?.getDrawable(R.drawable.spinner_background)
        }

        view?.findViewById<ImageView>(R.id.ivDropdownIcon)?.visibility = View.VISIBLE

        selection.selectedIndex = position
        // With five countries indices.last is 4, so ids 0 to 3 enable the field and id 4, the last
        // entry, disables it.
        binding.phoneInputLayout.isEnabled = id.toInt() < countries.indices.last

        val selectedItem = binding.countrySpinner.selectedItem as CountryInfo
        binding.phoneInputLayout.prefixText = selectedItem.dialCode
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
