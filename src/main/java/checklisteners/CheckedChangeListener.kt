package checklisteners

import android.widget.CompoundButton

/**
 * A checkbox of a built form; [kind] 2 tells [callback] which [option] the box stands for and
 * whether it is now checked.
 */
class CheckedChangeListener(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val callback: (formmodels.FormFieldOption, Boolean) -> Unit,
    private val option: formmodels.FormFieldOption,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        callback(option, isChecked)
    }
}
