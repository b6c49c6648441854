package P

import kotlinx.coroutines.flow.MutableStateFlow

/** The state of a sheet a screen shows over its content (the shrunk name the code uses). */
class G0_2 {
    /** Whether the sheet shows. */
    val isVisible = MutableStateFlow(true)

    suspend fun hide() {
        isVisible.emit(false)
    }
}
