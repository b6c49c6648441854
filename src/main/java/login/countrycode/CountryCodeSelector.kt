package login.countrycode

import com.branelor.auth.login.ui.adapters.CountryCode

/** A country code row's click target: hands the chosen code to [onCountryCodeSelected]. */
class CountryCodeSelector(val onCountryCodeSelected: (CountryCode) -> Unit)
