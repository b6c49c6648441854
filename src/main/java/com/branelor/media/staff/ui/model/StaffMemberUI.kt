package com.branelor.media.staff.ui.model

import java.io.Serializable

/**
 * A member of the school's staff directory as the screens show it. Serializable, because the staff
 * detail sheet receives it as a navigation argument.
 */
data class StaffMemberUI(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val title: String?,
    val department: String?,
    val phone: String?,
    val website: String?,
    val imageUrl: String?,
    val email: String? = null,
) : Serializable
