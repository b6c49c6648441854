package com.branelor.chat.provider.domain.models

/** Who reported a flagged message. */
data class Reporter(
    val firstName: String = "",
    val friendlyId: String = "",
    val id: String = "",
    val lastName: String = "",
    val userId: String = "",
)
