package w9

/** One option of a form field's check boxes; [value] is what the answer holds when it is checked. */
data class FieldOption(val value: String)
