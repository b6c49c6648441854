package app.sync

import android.widget.TextView
import w9.FormField
import z9.FormLayoutBuilder

/**
 * A check-box field of a form: the values checked so far ([selectedValues], in the order they were
 * checked) and the text that sums them up ([textView]).
 */
class CheckBoxSubscriber(val builder: FormLayoutBuilder, val field: FormField, val textView: TextView) {
    val selectedValues = ArrayList<String>()
}
