package Ll

import kotlinx.coroutines.flow.SharingStarted

/** How a shared flow starts, under the shrunk name the code uses; [a] starts at once and never stops. */
object q0_2 {
    val a: SharingStarted = SharingStarted.Eagerly
}
