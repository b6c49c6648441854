package app.classrooms

/** A classroom's [name], shown when one of its links opens. */
data class ClassroomInfo(val name: String)
