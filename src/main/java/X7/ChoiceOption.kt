package X7

/** One option of a form's choice question; [selected] while the user has it checked. */
data class ChoiceOption(val id: String, val text: String, val selected: Boolean = false) {
    val isChecked: Boolean get() = selected
    val label: String get() = text
}
