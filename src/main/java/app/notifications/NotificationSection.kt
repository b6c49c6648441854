package app.notifications

import com.branelor.core.ui.models.IdName

/**
 * A push section (notification group) of school [schoolId], as the platform lists it; in the
 * section picker, one with [id] 0 is the header naming the school. [isSelected]: this device gets
 * the section's push notifications (so it is checked). [isDefault]: the section offered when the
 * device gets none yet. Equality leaves [isSelected] out, so a section stays the same entry when
 * it is checked.
 */
data class NotificationSection(
    override val id: Long,
    override val name: String,
    val schoolId: Long,
    val isDefault: Boolean? = null,
) : IdName() {
    var isSelected: Boolean = false
}
