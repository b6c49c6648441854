package subscriptions

import com.branelor.core.ui.models.IdName

/**
 * A notification group in the push groups sheet, or (id 0) the header naming the school of the
 * groups after it. [selected]: this device gets the group's push notifications.
 */
data class SubscriptionEntry(
    override val id: Long,
    override val name: String,
    val schoolId: Long,
    val selected: Boolean = false,
) : IdName() {
    /** The header of school [schoolId]. */
    constructor(name: String, schoolId: Long) : this(0L, name, schoolId)
}
