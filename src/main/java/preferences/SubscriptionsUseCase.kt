package preferences

import app.domain.DomainError
import app.domain.DomainOutcome
import app.domain.DomainSuccess
import groups.GroupsApi
import subscriptions.SubscriptionEntry

/** The notification groups this device can get, each marked if it gets them. */
class SubscriptionsUseCase(private val api: GroupsApi) {
    suspend fun execute(): DomainOutcome<List<SubscriptionEntry>> =
        try {
            DomainSuccess(api.getGroups().map { SubscriptionEntry(it.id, it.name, it.schoolId, it.isSelected) })
        } catch (e: retrofit2.HttpException) {
            DomainError(e)
        } catch (e: java.io.IOException) {
            DomainError(e)
        }
}
