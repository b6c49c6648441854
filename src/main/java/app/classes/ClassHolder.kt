package app.classes

/** Gives the id of the class a screen shows. */
class ClassHolder(private val currentClassId: () -> String) {
    fun classId(): String = currentClassId()
}
