// Stand-in for Google Play services' task listeners that the merged adapter implements and reads.
package Mg

/** A success listener of a task. */
interface e_2<T> {
    fun a(result: T?)
}

/** A task's completion hook: [n] runs it. */
class Completion {
    var completed = false

    fun n() {
        completed = true
    }
}

/** A task holder whose [a] is completed on success. */
class h_2 {
    @JvmField
    val a = Completion()
}

/** A task completion source; nothing completes it in this stand-in. */
class q_2
