package classes

/** A class as the class screens show it: its subject, teachers and which sections it turns on. */
data class SchoolClass(
    val id: String,
    val name: String,
    val subtitle: String?,
    val subject: Subject,
    val teachers: List<Teacher>,
    val settings: ClassSettings,
)

data class Subject(val name: String)

data class Teacher(val id: String, val fullName: String, val photoUrl: String?, val title: String?)

/** The sections a class turns on for itself. */
data class ClassSettings(
    val materialsEnabled: Boolean,
    val behaviorEnabled: Boolean,
    val gradesEnabled: Boolean,
)
