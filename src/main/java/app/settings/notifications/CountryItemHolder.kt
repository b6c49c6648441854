package app.settings.notifications

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.branelor.bereaind.R

/** The looked-up views of a country spinner row (res/layout/selector_country_dropdown_item.xml). */
class CountryItemHolder(view: View) {
    val flagView: ImageView? = view.findViewById(R.id.ivFlag)
    val nameView: TextView? = view.findViewById(R.id.tvCountryName)

    /** The arrow that marks the closed spinner's row. */
    val checkView: ImageView? = view.findViewById(R.id.ivDropdownIcon)
}
