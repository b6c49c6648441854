package com.branelor.core.ui.customviews

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import com.branelor.bereaind.R

/** The entry of a one-time code: digits only, at most [LENGTH] of them. */
class OtpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(LENGTH))
    }

    /** [listener] gets the whole code after every change, cleared ones included. */
    fun setOnTextChanged(listener: (String) -> Unit) {
        doAfterTextChanged { listener(it?.toString().orEmpty()) }
    }

    /** Whether the entered code is marked wrong (see [setError]). */
    var isErrorShown = false

    /** The boxes the code is typed into; this view is a single box. */
    val editTexts: List<android.widget.EditText> get() = listOf(this)

    /** The code typed so far. */
    val otpText: String? get() = text?.toString()

    /** Marks the entered code as wrong. */
    fun setError() {
        error = context.getString(R.string.auth_code_invalid)
        isErrorShown = true
    }

    /** Locks or unlocks typing, e.g. while a code is being checked. */
    fun setInputEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    companion object {
        const val LENGTH = 6
    }
}
