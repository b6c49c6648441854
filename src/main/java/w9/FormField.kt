package w9

/** A field of a form; [placeholder] is shown while it has no answer. */
data class FormField(val placeholder: String?)
