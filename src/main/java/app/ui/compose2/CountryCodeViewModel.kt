package app.ui.compose2

import androidx.lifecycle.MutableLiveData
import com.branelor.auth.login.ui.adapters.CountryCode
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The country code selector's state: [selectedCode] is the login's chosen country (the same flow
 * the phone page shows, so a pick reaches it), [allCountries] every country, and [countries] the
 * ones the list shows now (all, or those matching the search).
 */
class CountryCodeViewModel(
    val selectedCode: MutableStateFlow<CountryCode>,
    val allCountries: MutableList<CountryCode>,
) {
    val countries = MutableLiveData<List<CountryCode>>()

    /** Shows [list] in the selector. */
    fun setData(list: List<CountryCode>) {
        countries.value = list
    }
}
