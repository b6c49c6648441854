package refresh

import kotlinx.coroutines.flow.MutableStateFlow
import wrappers.SessionWrapper

/** The part of a class (room) a refresh event is for. */
enum class StreamSection {
    STREAM,
    CLASSWORK,
}

/** A refresh event: [section] of the class [classroomId] has new content. */
data class StreamType(val classroomId: String, val section: StreamSection)

/**
 * The class session the rooms screens show: [currentSession] wraps the selected
 * [session.UserSession].
 */
class ClassSessionRepository(session: SessionWrapper) {
    val currentSession = MutableStateFlow(session)
}
