package badges

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The unread counts shown on the tabs, by section name; null until the first counts arrive. */
class BadgesNotifier {
    private val counts = MutableStateFlow<Map<String, Int>?>(null)

    val badges: StateFlow<Map<String, Int>?> = counts

    /** Forgets the counts, as when the screen that showed them goes away. */
    fun clear() {
        counts.value = null
    }
}
