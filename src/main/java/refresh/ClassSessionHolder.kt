package refresh

/** The class a screen works on, read from [sessionLazy] on first use. */
class ClassSessionHolder(val sessionLazy: Lazy<SelectedClass>)

/** The selected class's [session]. */
class SelectedClass(val session: ClassSession)

data class ClassSession(val classId: String)
