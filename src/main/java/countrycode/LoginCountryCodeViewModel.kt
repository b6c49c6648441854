package countrycode

import androidx.lifecycle.ViewModel
import com.branelor.auth.login.ui.adapters.CountryCode
import com.branelor.bereaind.R
import io.michaelrocks.libphonenumber.android.CountryCodeToRegionCodeMap
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The countries a phone number can be from (every region libphonenumber knows, by name) and the one
 * chosen for the login's phone number page. Kept by the activity, so the country code selector and
 * the page share it.
 */
class LoginCountryCodeViewModel : ViewModel() {
    // Read from libphonenumber's calling code table, which needs none of the per-region metadata.
    val countries: List<CountryCode> = CountryCodeToRegionCodeMap.getCountryCodeToRegionCodeMap()
        .flatMap { (callingCode, regions) ->
            regions.filter { it != PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY }.map { region ->
                CountryCode(Locale("", region).displayCountry, region, "+$callingCode", R.drawable.flag_placeholder)
            }
        }
        .sortedBy { it.name }

    /** The United States until another country is chosen. */
    val selectedCode = MutableStateFlow(countries.first { it.countryCode == DEFAULT_REGION })

    companion object {
        const val DEFAULT_REGION = "US"
    }
}
