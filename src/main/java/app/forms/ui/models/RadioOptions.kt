package app.forms.ui.models

/** A single-choice question's answer: [label] is shown, [selected] marks the picked one. */
data class RadioOption(val id: Int, val label: String, var selected: Boolean = false)

/** A single-choice question's options. */
class RadioOptionGroup(val options: List<RadioOption>)

/** A single-choice question's options and the id of the option picked, null while none is. */
class RadioOptionsState(val options: List<RadioOption>) {
    fun selectedId(): String? = options.firstOrNull { it.selected }?.id?.toString()
}
