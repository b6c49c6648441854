package com.branelor.core.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.branelor.bereaind.R

/** An e-mail address field that shows an error while the address is marked not valid. */
class EmailEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    var isValid: Boolean = true
        set(value) {
            field = value
            error = if (value) null else context.getString(R.string.invalid_email)
        }
}
