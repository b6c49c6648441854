package endicon

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/** The "clear text" end icon of [layout]: shown only while the focused field holds text. */
class ClearTextIconDelegate(private val layout: TextInputLayout) {
    val editText: EditText? get() = layout.editText

    fun refreshIconState() {
        val field = editText
        layout.isEndIconVisible = field != null && field.hasFocus() && !field.text.isNullOrEmpty()
    }
}
