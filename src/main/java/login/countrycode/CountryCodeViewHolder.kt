package login.countrycode

import androidx.recyclerview.widget.RecyclerView
import app.dispatch.D_2
import app.ui.compose2.CountryCodeViewModel
import com.branelor.auth.login.ui.adapters.CountryCode
import com.branelor.bereaind.databinding.CountryCodeItemBinding

/** A country code row; [selectCountryCode] is what a tap on it sets. */
class CountryCodeViewHolder(
    val binding: CountryCodeItemBinding,
    private val viewModel: CountryCodeViewModel,
    val scope: D_2,
    private val onSelected: (CountryCode) -> Any?,
) : RecyclerView.ViewHolder(binding.root) {
    val selectCountryCode = Selection()

    /** Marks the row of the country chosen now. */
    fun initializeWith(item: CountryCode) {
        binding.root.isSelected = item == viewModel.selectedCode.value
    }

    /** Setting a value makes it the login's chosen code, then tells the selector (which closes). */
    inner class Selection {
        fun setValue(code: CountryCode) {
            viewModel.selectedCode.value = code
            onSelected(code)
        }
    }
}
