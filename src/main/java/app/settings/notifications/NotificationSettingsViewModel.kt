/*
 * Backs the notification settings screen: it exposes the user's subscriptions, notification
 * groups, schools and channel switches, and pushes subscription changes to the server. On creation
 * it starts three jobs in viewModelScope. They load and group subscriptions, mirror the SMS and
 * email preferences into state flows, and store each emitted time zone in shared preferences.
 * syncSubscriptions diffs two selections and sends one update per changed entry; after a NOT_FOUND
 * failure it registers the device again and resends the whole diff.
 */
package app.settings.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import apiresult.ApiFailure
import apiresult.FailureReason
import app.ui.helpers.BaseViewModel
import com.branelor.bereaind.R
import common.ActionError
import common.ActionSuccess
import preferences.SharedPreferencesManager
import devices.DeviceUseCase
import flowext.FlowExtensions
import flowops.MappingFlow
import groups.GroupSubscriptionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mappers.StreamScope
import numbers.NumberHelper
import preferences.PreferencesUseCase
import preferences.SubscriptionsUseCase
import app.domain.DomainSuccess
import subscriptions.SubscriptionEntry
import usecases.ListUseCase
import userflows.UserMappingFlow

class NotificationSettingsViewModel(
    private val mapper: StreamScope,
    val sharedPreferencesManager: SharedPreferencesManager,
    private val getSchoolsUseCase: ListUseCase,
    private val getSubscriptionsUseCase: SubscriptionsUseCase,
    private val getNotificationGroupsUseCase: ListUseCase,
    private val groupSubscriptionUseCase: GroupSubscriptionUseCase,
    private val createNotificationDeviceUseCase: DeviceUseCase,
    val getUserTimeZoneUseCase: PreferencesUseCase,
    getNotificationsPreferencesUseCase: PreferencesUseCase,
    getAuthUserUseCase: DeviceUseCase,
) : BaseViewModel() {

    val authUserState = UserMappingFlow(getAuthUserUseCase.authUserFlow(), 1)

    /**
     * subscriptions hands out the same MutableLiveData object as _subscriptions, so callers can
     * also write to it.
     */
    private val _subscriptions = MutableLiveData<List<SubscriptionEntry>>()
    val subscriptions: MutableLiveData<List<SubscriptionEntry>> = _subscriptions

    val notificationSettings =
        MappingFlow(FlowExtensions.asResultFlow(getNotificationGroupsUseCase.groupsFlow()), this, 13).asLiveData()

    val schools = SchoolMappingFlow(FlowExtensions.asResultFlow(getSchoolsUseCase.schoolsFlow()), 0).asLiveData()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery

    private val _isSmsEnabled = MutableStateFlow(false)
    val isSmsEnabled = _isSmsEnabled

    private val _isEmailEnabled = MutableStateFlow(false)
    val isEmailEnabled = _isEmailEnabled

    init {
        viewModelScope.launch {
            val subscriptionsResult = getSubscriptionsUseCase.execute()
            // If the fetch fails, subscriptions gets no value and its observers are not called.
            if (subscriptionsResult is DomainSuccess) {
                _subscriptions.value = buildGroupedSubscriptions(subscriptionsResult.data)
            }
        }
        // Each preferences emission overwrites both switches, so the two flows follow the latest
        // stored preferences.
        getNotificationsPreferencesUseCase.observe()
            .onEach { preferences ->
                _isSmsEnabled.value = preferences.smsEnabled
                _isEmailEnabled.value = preferences.emailEnabled
            }
            .launchIn(viewModelScope)
        viewModelScope.launch {
            getUserTimeZoneUseCase.observe().collect { sharedPreferencesManager.saveUserTimeZone(it) }
        }
    }

    // Puts each school's header entry in front of that school's subscriptions
    suspend fun buildGroupedSubscriptions(subscriptions: List<SubscriptionEntry>): List<SubscriptionEntry> {
        val result = ArrayList<SubscriptionEntry>()
        val schoolsResult = getSchoolsUseCase.execute()
        if (schoolsResult is DomainSuccess) {
            // Schools come in the order the use case returns them. Example: schools A (id 1) and B
            // (id 2) with subscriptions for schools 2, 1, 2 give [A header, the school-1 entry, B
            // header, both school-2 entries]. Schools with no subscriptions get no header,
            // subscriptions whose schoolId matches no school are dropped, and a failed schools
            // fetch yields an empty list.
            for (school in schoolsResult.data) {
                val subs = subscriptions.filter { it.schoolId == school.id }
                if (subs.isNotEmpty()) {
                    result.add(SubscriptionEntry(school.name, school.id))
                    result.addAll(subs)
                }
            }
        }
        return result
    }

    suspend fun fetchMappedGroups(): List<SubscriptionEntry> {
        val groupsResult = getNotificationGroupsUseCase.execute()
        // A failed fetch returns an empty list, the same as when there are no groups.
        if (groupsResult !is DomainSuccess) return emptyList()

        val groups = groupsResult.data
        return groups.map { mapper.mapGroup(it) }
    }

    suspend fun syncSubscriptions(
        currentSelectedSubscriptions: List<SubscriptionEntry>,
        previousFinalSubscriptions: List<SubscriptionEntry>,
    ): Any {
        var hasError = false
        // Membership uses SubscriptionEntry equality, and each check scans the other list.
        // Example: previous [a, b] and current [b, c] give add [c] and remove [a]; identical lists
        // send nothing.
        val subscriptionsToAdd = currentSelectedSubscriptions.filter { it !in previousFinalSubscriptions }
        val subscriptionsToRemove = previousFinalSubscriptions.filter { it !in currentSelectedSubscriptions }

        for (preference in subscriptionsToAdd) {
            // After the first NOT_FOUND, every later update is skipped, including all removals;
            // other failures are ignored here.
            if (!hasError) {
                // The second argument is false for additions and true for removals throughout this
                // method.
                val addResult = groupSubscriptionUseCase.updateSubscription(preference.id, false)
                if (addResult is ApiFailure && addResult.reason == FailureReason.NOT_FOUND) {
                    hasError = true
                }
            }
        }

        for (preference in subscriptionsToRemove) {
            if (!hasError) {
                val removeResult = groupSubscriptionUseCase.updateSubscription(preference.id, true)
                if (removeResult is ApiFailure && removeResult.reason == FailureReason.NOT_FOUND) {
                    hasError = true
                }
            }
        }

        // The success message id is passed only when something was removed; otherwise null goes to
        // NumberHelper.orZero.
        return if (!hasError) {
            ActionSuccess(
                NumberHelper.orZero(
                    if (subscriptionsToRemove.isNotEmpty()) R.string.success_notifications_subscription
                    else null
                )
            )
        } else {
            // A missing device registration is recreated before retrying
            val registerDeviceResult = createNotificationDeviceUseCase.execute()
            if (registerDeviceResult is DomainSuccess) {
                // After the device is registered again, additions and removals are sent again. Any
                // failure here returns an error at once, not just NOT_FOUND.
                for (preference in subscriptionsToAdd) {
                    // The retry resends every entry in both lists, including ones that already
                    // succeeded before the NOT_FOUND.
                    val retryAddResult = groupSubscriptionUseCase.updateSubscription(preference.id, false)
                    if (retryAddResult is ApiFailure) {
                        return ActionError(0, 14, R.string.something_went_wrong_try_again, null)
                    }
                }
                for (preference in subscriptionsToRemove) {
                    val retryRemoveResult = groupSubscriptionUseCase.updateSubscription(preference.id, true)
                    if (retryRemoveResult is ApiFailure) {
                        return ActionError(0, 14, R.string.something_went_wrong_try_again, null)
                    }
                }
                ActionSuccess(
                    NumberHelper.orZero(
                        if (subscriptionsToRemove.isNotEmpty()) R.string.success_notifications_subscription
                        else null
                    )
                )
            } else {
                // A failed device registration gives up without retrying any update.
                ActionError(0, 14, R.string.something_went_wrong_try_again, null)
            }
        }
    }
}
