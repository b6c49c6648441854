package profile

import classes.Student

/** The signed-in user's profile as the class screens read it: the students they are a parent of. */
data class UserProfile(val students: List<Student>) {
    fun hasStudents(): Boolean = students.isNotEmpty()
}
