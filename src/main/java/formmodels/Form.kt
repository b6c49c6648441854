package formmodels

/**
 * A form to fill in, as the forms screen builds it: its texts, accent [color] ("#RRGGBB", empty
 * for the default), [fields] in order and the [submitUrl] its answers are sent to.
 */
data class Form(
    val id: String = "",
    val title: String = "",
    val header: String = "",
    val description: String = "",
    val color: String = "",
    val fields: List<FormField> = emptyList(),
    val submitUrl: String = "",
)

/**
 * One field. The screen picks its widgets by [type]'s ordinal, so the order of [FieldType] is
 * fixed.
 */
data class FormField(
    val id: String = "",
    val label: String = "",
    val type: FieldType = FieldType.TEXT,
    val required: Boolean = false,
    val options: List<FormFieldOption> = emptyList(),
)

enum class FieldType { TEXT, LABEL, DATE_TIME, DROPDOWN, YES_NO, EMAIL, NUMBER, CHECKBOXES, PARAGRAPH }

/** A choice of a dropdown or checkbox field. */
data class FormFieldOption(val label: String = "", val value: String = "")
