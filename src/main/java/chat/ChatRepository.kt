package chat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Chat data pushed to the app as key/value updates: each update is merged into [data], a later
 * value replacing an earlier one under the same key.
 */
class ChatRepository {
    private val entries = MutableStateFlow<Map<Any?, Any?>>(emptyMap())
    val data: StateFlow<Map<Any?, Any?>> = entries

    fun applyUpdate(update: Map<*, *>) {
        entries.update { it + update }
    }
}
