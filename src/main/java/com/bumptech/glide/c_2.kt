package com.bumptech.glide

import android.text.InputType
import android.widget.TextView

/** Small shared helpers under the shrunk name the code uses. */
object c_2 {

    /** Whether [textView] takes typed input (its input type is not TYPE_NULL). */
    @JvmStatic
    fun C(textView: TextView): Boolean = textView.inputType != InputType.TYPE_NULL
}
