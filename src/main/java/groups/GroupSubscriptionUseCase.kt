package groups

import network.ApiResult

/** Subscribes this device to a notification group, or unsubscribes it. */
class GroupSubscriptionUseCase(private val api: GroupsApi) {
    suspend operator fun invoke(groupId: Long, subscribe: Boolean): ApiResult<Unit> =
        ApiResult.of {
            if (subscribe) api.subscribe(groupId) else api.unsubscribe(groupId)
        }
}
