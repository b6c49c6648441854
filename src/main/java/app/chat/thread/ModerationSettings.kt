package app.chat.thread

/** Whether the threads list offers moderation (selecting threads with reported messages). */
class ModerationSettings(private val enabled: Boolean) {
    fun isEnabled() = enabled
}
