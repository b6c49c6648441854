package models

/**
 * A teacher's note about the student: [name] is its title line, [note] its date line. [selected]
 * while the note is expanded for a reply; the list's rows change it in place.
 */
data class StudentNoteItem(
    val id: String,
    val name: String,
    val note: String,
    var selected: Boolean = false,
)
