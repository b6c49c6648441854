package groups

import network.ApiResult

/** Subscribes this device to a notification group, or unsubscribes it. */
class GroupSubscriptionUseCase(private val api: GroupsApi) {
    suspend operator fun invoke(groupId: Long, subscribe: Boolean): ApiResult<Unit> =
        ApiResult.of {
            if (subscribe) api.subscribe(groupId) else api.unsubscribe(groupId)
        }

    /**
     * The notification settings' form of the same call: [unsubscribe] true leaves the group.
     * A failure comes back as an [apiresult.ApiFailure]; success as Unit.
     */
    suspend fun updateSubscription(groupId: Long, unsubscribe: Boolean): Any =
        when (val result = invoke(groupId, !unsubscribe)) {
            is ApiResult.Success -> Unit
            is ApiResult.Failure -> apiresult.ApiFailure(
                when (result.error) {
                    network.ApiError.NOT_FOUND -> apiresult.FailureReason.NOT_FOUND
                    network.ApiError.SERVER -> apiresult.FailureReason.SERVER
                    network.ApiError.NETWORK -> apiresult.FailureReason.NETWORK
                }
            )
        }
}
