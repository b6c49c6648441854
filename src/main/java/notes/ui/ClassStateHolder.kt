package notes.ui

import refresh.ClassSessionHolder

/** The notes screen's class: the selected class and the classroom the notes belong to. */
class ClassStateHolder(val repositoryB: ClassroomRef, val sessionHolder: ClassSessionHolder)

/** The classroom a request targets. */
class ClassroomRef(val classRoomRef: Any?)
