package app.forms.model

/**
 * How a form's details screen is branded: the brand [color] (applied only when the form has a
 * [backgroundColor]), the header image at [imageUrl] and the header [title].
 */
data class FormDetailsStyle(
    val backgroundColor: String?,
    val color: String,
    val imageUrl: String?,
    val title: String?,
)
