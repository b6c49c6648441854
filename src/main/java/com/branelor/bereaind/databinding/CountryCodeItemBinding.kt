/*
 * Inflates one row of the country code list and looks up its flag, calling code and name views
 * once, in the constructor. Instances come only from inflate.
 */
package com.branelor.bereaind.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.branelor.bereaind.R

/** A row of the country code selector (res/layout/country_code_item.xml). */
class CountryCodeItemBinding private constructor(val root: View) {
    val countryCodeFlag: ImageView = root.findViewById(R.id.countryCodeFlag)

    /** The calling code, "+1". */
    val countryCodeCheck: TextView = root.findViewById(R.id.countryCodeCheck)
    val countryCodeName: TextView = root.findViewById(R.id.countryCodeName)

    companion object {
        // If attachToParent is true and parent is set, LayoutInflater returns the parent, which
        // then becomes root.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CountryCodeItemBinding(inflater.inflate(R.layout.country_code_item, parent, attachToParent))
    }
}
