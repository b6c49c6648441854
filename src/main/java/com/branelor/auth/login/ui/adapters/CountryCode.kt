package com.branelor.auth.login.ui.adapters

import androidx.annotation.DrawableRes

/** A country a phone number can belong to: [countryCode] is its region ("US"), [countryCodeNumber] its calling code ("+1"). */
data class CountryCode(
    val name: String,
    val countryCode: String,
    val countryCodeNumber: String,
    @DrawableRes val flagDrawable: Int,
)
