package mappers

import app.notifications.NotificationSection
import com.branelor.core.ui.models.IdName
import subscriptions.SubscriptionEntry

/** Turns the platform's notification groups into entries of the push groups sheet. */
class StreamScope {
    fun mapGroup(group: IdName): SubscriptionEntry {
        val section = group as NotificationSection
        return SubscriptionEntry(section.id, section.name, section.schoolId, section.isSelected)
    }
}
