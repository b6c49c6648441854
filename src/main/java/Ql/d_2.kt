package Ql

import kotlinx.coroutines.sync.Mutex

/** Builds the mutexes the component shares between repositories (a new, unlocked one per call). */
object d_2 {

    @JvmStatic
    fun a(): Mutex = Mutex()
}
