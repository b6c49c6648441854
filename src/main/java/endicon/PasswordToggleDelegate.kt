package endicon

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/** The show/hide password end icon of [layout]; the icon's state follows the field's masking. */
class PasswordToggleDelegate(private val layout: TextInputLayout) {
    val passwordField: EditText? get() = layout.editText

    fun updateIconState() {
        layout.refreshEndIconDrawableState()
    }
}
