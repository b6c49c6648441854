package app.settings.notifications

import androidx.annotation.DrawableRes

/** A row of the country spinner: the country's name and its flag. */
data class CountryItem(val name: String, @DrawableRes val flagRes: Int)
