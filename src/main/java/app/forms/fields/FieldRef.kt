package app.forms.fields

/** One value entered in the form field [fieldName]; a field may give several. */
data class FieldRef(val fieldName: String, val value: String)
