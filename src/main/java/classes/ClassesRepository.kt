package classes

import classroom.ClassroomDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

/**
 * The classes of the Rooms side: a student's classes are fetched once and then served from the
 * cache until [clearCache]; [classes] holds the class list last loaded, null before any.
 */
class ClassesRepository(val api: ClassesApi) {
    private val cache = mutableMapOf<String, List<RoomClass>>()

    private val loaded = MutableStateFlow<List<RoomClass>?>(null)

    /**
     * Collecting it first loads the classes the user reaches when no list is loaded yet: their
     * students' classes, or their own without students (none if there are none).
     */
    val classes: Flow<List<RoomClass>?> = loaded.onStart { if (loaded.value == null) loadOwnClasses() }

    /** Each student's classes by student id; the user's own classes sit under "me". */
    val classesByStudent = MutableStateFlow<Map<String, List<SchoolClass>>>(emptyMap())

    /** The Rooms screen to open next; null until one is set. */
    var destination: ClassroomDestination? = null
        private set

    fun setDestination(destination: ClassroomDestination) {
        this.destination = destination
    }

    suspend fun getClasses(studentId: String): List<RoomClass> =
        cache.getOrPut(studentId) { api.getClasses(studentId) }

    /** The id of the class [loadClass] loaded; null until one loads. */
    var loadedClassId: String? = null
        private set

    /** Fetches the class and makes it the loaded class list; a failed call leaves the list as it was. */
    suspend fun loadClass(classId: String) = keepOnFailure {
        loaded.value = listOf(api.getClass(classId))
        loadedClassId = classId
    }

    /** Fetches the classes of each of [students]; without students, the user's own under [OWN]. */
    suspend fun loadClassesByStudent(students: List<Student>) {
        classesByStudent.value = studentIds(students).associateWith { api.getSchoolClasses(it) }
    }

    /** The ids whose classes the user reaches: their students', or [OWN] without students. */
    private fun studentIds(students: List<Student>) = students.map { it.id }.ifEmpty { listOf(OWN) }

    private suspend fun loadOwnClasses() = keepOnFailure {
        loaded.value = studentIds(api.getStudents()).flatMap { getClasses(it) }
    }

    /** Runs [load]; a failed call (an HTTP error or no connection) leaves the loaded list as it was. */
    private inline fun keepOnFailure(load: () -> Unit) {
        try {
            load()
        } catch (e: retrofit2.HttpException) {
            return
        } catch (e: java.io.IOException) {
            return
        }
    }

    fun clearCache() {
        cache.clear()
        loaded.value = null
    }

    companion object {
        /** The student id under which the platform serves the user's own classes. */
        const val OWN = "me"
    }
}
