package checkcallbacks

import android.widget.TextView
import formbuilder.FormWidgetsBuilder
import formmodels.FormField
import formmodels.FormFieldOption

/**
 * Keeps a checkbox field's checked choices in [checked] (one list for all the field's boxes) and
 * shows them, comma separated, in the field's header.
 */
class CheckedOptionsCallback(
    private val checked: MutableList<FormFieldOption>,
    @Suppress("UNUSED_PARAMETER") builder: FormWidgetsBuilder,
    private val header: TextView,
    @Suppress("UNUSED_PARAMETER") field: FormField,
) : (FormFieldOption, Boolean) -> Unit {
    override fun invoke(option: FormFieldOption, isChecked: Boolean) {
        if (isChecked) checked.add(option) else checked.remove(option)
        header.text = checked.joinToString(", ") { it.label }
    }
}
