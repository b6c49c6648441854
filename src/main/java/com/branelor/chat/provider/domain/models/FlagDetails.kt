package com.branelor.chat.provider.domain.models

/**
 * The report on a flagged message. [status] ("MESSAGE_FLAG_STATUS_OPEN"/"_CLOSED") and
 * [resolutionType] ("RESOLUTION_TYPE_RESOLVED"/"_UNRESOLVED") are the service's enum names.
 */
data class FlagDetails(
    val reportedBy: Reporter = Reporter(),
    val status: String = "",
    val messageFlagId: String = "",
    val resolvedAt: String = "",
    val resolutionType: String = "",
)
