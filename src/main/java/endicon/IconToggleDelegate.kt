package endicon

import android.widget.AutoCompleteTextView

/** The dropdown end icon of a choice field: a tap opens [field]'s list, or closes it if open. */
class IconToggleDelegate(private val field: AutoCompleteTextView) {
    fun onIconClick() {
        if (field.isPopupShowing) field.dismissDropDown() else field.showDropDown()
    }
}
