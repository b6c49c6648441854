package X7

/** An answer already given to a choice question: the option picked. */
data class SelectedChoice(val optionId: String)
