package app.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import groups.GroupSubscriptionUseCase
import groups.GroupsApi
import network.ApiResult
import schools.GetSchoolsUseCase

/**
 * The platform's push sections: which there are, the schools they belong to, and this device's
 * subscriptions to them.
 */
class NotificationsRepository(
    private val groupsApi: GroupsApi,
    val getSchools: GetSchoolsUseCase,
    val setSubscription: GroupSubscriptionUseCase,
) {
    /** The sections as the platform has them when observed (a failure included), asked for each observer. */
    fun observeSections(): LiveData<ApiResult<List<NotificationSection>>> =
        liveData { emit(ApiResult.of { groupsApi.getGroups() }) }
}
