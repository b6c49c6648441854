package com.bumptech.glide

import android.text.InputType
import android.widget.TextView
import java.io.PrintWriter
import java.io.StringWriter

/** Small shared helpers under the shrunk name the code uses. */
object c_2 {

    /** Whether [textView] takes typed input (its input type is not TYPE_NULL). */
    @JvmStatic
    fun C(textView: TextView): Boolean = textView.inputType != InputType.TYPE_NULL

    /** The stack trace of [throwable] as text, for logging. */
    @JvmStatic
    fun o(throwable: Throwable): String {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
