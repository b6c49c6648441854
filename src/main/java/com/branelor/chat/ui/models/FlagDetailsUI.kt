package com.branelor.chat.ui.models

import com.branelor.chat.provider.domain.models.Reporter
import java.io.Serializable

/**
 * The report on a flagged message as the thread shows it. The flag icon and the "resolved" line
 * are shown to the person who reported the message only.
 */
data class FlagDetailsUI(
    val reportedBy: Reporter = Reporter(),
    val status: FlagStatus = FlagStatus.MESSAGE_FLAG_STATUS_UNSPECIFIED,
    val messageFlagId: String = "",
    val resolvedAt: String = "",
    val resolutionType: ResolutionType = ResolutionType.RESOLUTION_TYPE_UNSPECIFIED,
    val visibility: String = "",
) : Serializable {
    val isOpen: Boolean get() = status == FlagStatus.MESSAGE_FLAG_STATUS_OPEN
    val isResolved: Boolean get() = resolutionType == ResolutionType.RESOLUTION_TYPE_RESOLVED
    /** Not resolved (yet): a report with no resolution is unresolved too. */
    val isUnresolved: Boolean get() = !isResolved
    val isHidden: Boolean get() = visibility == "VISIBILITY_HIDDEN"

    fun isFlaggedByMe(userId: String): Boolean = reportedBy.userId.isNotEmpty() && reportedBy.userId == userId

    fun isFlagVisible(userId: String): Boolean = isOpen && isFlaggedByMe(userId)

    fun isResolutionVisible(userId: String): Boolean =
        status == FlagStatus.MESSAGE_FLAG_STATUS_CLOSED && isFlaggedByMe(userId)

    // The names are the chat service's enum values (they are sent back as they are).
    enum class FlagStatus { MESSAGE_FLAG_STATUS_UNSPECIFIED, MESSAGE_FLAG_STATUS_OPEN, MESSAGE_FLAG_STATUS_CLOSED }

    enum class ResolutionType { RESOLUTION_TYPE_UNSPECIFIED, RESOLUTION_TYPE_RESOLVED, RESOLUTION_TYPE_UNRESOLVED }
}
