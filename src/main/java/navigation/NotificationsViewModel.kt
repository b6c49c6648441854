/*
 * Drives the app's main tab navigation and the notification settings that go with it. On creation
 * it selects Home, reads launch data from saved state, applies the feature flags, then tries to
 * switch school, route a pending push, and fall back to the class list, in that order. The
 * fallback returns early once a push is pending or a school is known. currentSchoolId, the pending
 * push strings and notificationTab are shared between these steps. navigateTo keeps at most one
 * flow collection for the selected tab, and init restarts the badge collection whenever the
 * selected tab changes.
 */
package navigation

import android.os.Bundle
import android.support.v4.media.session.b_2
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import appstart.LaunchData
import auth.GetAuthUserUseCase
import badges.BadgesNotifier
import base.BaseViewModel
import classes.ClassesRepository
import classroom.ClassroomDestination
import com.branelor.bereaind.R
import core.Event
import preferences.SharedPreferencesManager
import core.UiResult
import currentschool.GetCurrentSchoolUseCase
import domain.DomainResult
import extensions.isValidId
import extensions.orZero
import groups.GroupSubscriptionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.ApiError
import network.ApiResult
import notificationcenter.GetNotificationCenterUnreadCount
import notificationgroups.SectionItem
import notifications.RefreshNotificationCenterUnreadCount
import notifications.SetCurrentSection
import result.dataOrNull
import result.filterSuccess
import schools.GetSchoolsUseCase
import sections.GetCurrentSectionUseCase
import sections.SetCurrentSchool
import sectiontypes.SectionType
import settings.SettingsMapper
import subscriptions.GetSubscriptions
import timber.log.Timber
import user.FeatureFlags
import wards.SetCurrentWardUseCase

/**
 * getNotificationCenterUnreadCount is not stored as a field because init only uses it once to
 * build the unread count flow.
 */
class NotificationsViewModel(
    private val classesRepository: ClassesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val settingsMapper: SettingsMapper,
    private val getSchoolsUseCase: GetSchoolsUseCase,
    private val getSubscriptions: GetSubscriptions,
    private val getCurrentSchoolUseCase: GetCurrentSchoolUseCase,
    private val getCurrentSectionUseCase: GetCurrentSectionUseCase,
    private val getNotificationGroupsUseCase: GetSchoolsUseCase,
    private val groupSubscriptionUseCase: GroupSubscriptionUseCase,
    private val createNotificationDeviceUseCase: GetAuthUserUseCase,
    private val sectionsMapper: SectionsMapper,
    private val pushNotificationMapper: SectionsMapper,
    private val setCurrentWardUseCase: SetCurrentWardUseCase,
    private val setCurrentSchool: SetCurrentSchool,
    private val setCurrentSection: SetCurrentSection,
    private val getAuthUserUseCase: GetAuthUserUseCase,
    private val getCurrentLocaleUseCase: SetCurrentWardUseCase,
    private val badgesNotifier: BadgesNotifier,
    private val savedStateHandle: SavedStateHandle,
    getNotificationCenterUnreadCount: GetNotificationCenterUnreadCount,
    private val refreshNotificationCenterUnreadCount: RefreshNotificationCenterUnreadCount,
) : BaseViewModel<NavState>() {

    /**
     * Zero means no school. selectSchool and the current-school flow set it, selectSchool skips a
     * school equal to it, and syncSubscriptions stops when it holds a valid id.
     */
    private var currentSchoolId: Long = 0L

    /**
     * This is null only before the first navigateTo, which init makes at once. After that,
     * navigateTo acts only when the tab changes. The Messages and Announcements branches leave the
     * cancelled job here.
     */
    private var collectJob: Job? = null

    private val _event = MutableLiveData<Any?>()
    val event: LiveData<Any?> = _event

    /**
     * handlePushNotification sets both once a push maps to a target and a user is loaded.
     * hasPendingNotification needs both to be non-blank.
     */
    private var pendingNotificationContent: String = ""
    private var pendingNotificationContentType: String = ""

    // Made before init runs, as the start may handle a push at once.
    private val _notificationTab = MutableStateFlow<NotificationTab?>(null)
    val notificationTab: StateFlow<NotificationTab?> = _notificationTab

    init {
        // Runs first, so the Home section flow is collected and collectJob is set before launch
        // handling starts.
        navigateTo(PrimaryNavTab.Home, null)
        viewModelScope.launch {
            // initializeApp runs in a coroutine because the school lookup, the push routing and
            // the user load all suspend.
            initializeApp(LaunchData.from(savedStateHandle), settingsMapper.map(getSubscriptions()))
        }
        // Keeps currentSchoolId equal to the stored current school.
        getCurrentSchoolUseCase()
            .onEach { syncSchoolSelection(it) }
            .launchIn(viewModelScope)
        // Every emission hides the loading state, failures included, because onEach comes before
        // filterSuccess. Only successful results rerun syncSubscriptions.
        getAuthUserUseCase.observe()
            .onEach { hideLoading() }
            .filterSuccess()
            .onEach { syncSubscriptions() }
            .launchIn(viewModelScope)
        // The unread count is refreshed once for each new role, including a null role when the
        // result has no data. Repeated emissions of the same role are skipped.
        getAuthUserUseCase.observe()
            .map { it.dataOrNull()?.role }
            .distinctUntilChanged()
            .onEach { refreshNotificationCenterUnreadCount() }
            .launchIn(viewModelScope)

        val badges = badgesNotifier.badges.filterNotNull()
        val unreadCount = getNotificationCenterUnreadCount().filterNotNull()
        // Restarts badge collection whenever the selected tab changes
        var badgesJob: Job? = null
        // States count as equal while selectedTab matches. So the first state and each tab change
        // pass, but other updates, such as the badge counts that showBadges writes, do not.
        uiState
            .distinctUntilChanged { old, new -> old.selectedTab == new.selectedTab }
            .onEach {
                // Cancelled first so that only one badge collection runs at a time.
                badgesJob?.cancel()
                badgesJob = merge(badges, unreadCount).onEach(::showBadges).launchIn(viewModelScope)
            }
            .launchIn(viewModelScope)
    }

    override fun onCleared() {
        badgesNotifier.clear()
    }

    /**
     * The arguments are positional, so their order must match NavState's constructor. The state
     * starts on PrimaryNavTab.Home with an empty BadgeCounts.
     */
    override fun createInitialState(): NavState = NavState(
        true,
        false,
        true,
        false,
        false,
        PrimaryNavTab.Home,
        "",
        "",
        false,
        BadgeCounts(),
        Event(Unit, true),
        Event(Unit, true),
        null,
        null,
    )

    private suspend fun initializeApp(launchData: LaunchData?, featureFlags: FeatureFlags) {
        // Missing launch data becomes empty strings. An empty schoolId parses to 0, so
        // selectSchool returns without doing anything.
        val schoolId = launchData?.schoolId.orEmpty()
        val content = launchData?.notificationContent.orEmpty()
        val contentType = launchData?.notificationContentType.orEmpty()
        Timber.d("Initialize App: $schoolId, $content, $contentType")
        // The flags are written before the calls below, because selectSchool and
        // handlePushNotification read them from uiState and return when they are off.
        mutableUiState.update {
            it.copy(
                schoolSelectionEnabled = featureFlags.schoolSelection.enabled,
                pushNavigationEnabled = featureFlags.pushNavigation.enabled,
            )
        }
        selectSchool(schoolId)
        handlePushNotification(content, contentType)
        // Comes last so it sees the pending push and school id that the two calls above may have
        // set, and returns early if either is present.
        syncSubscriptions()
    }

    suspend fun selectSchool(schoolId: String) {
        if (!uiState.value.schoolSelectionEnabled) {
            return
        }
        // Example: "42" with currentSchoolId 7 goes on to the lookup. "abc" or "0" becomes 0 and
        // returns, and so does "7".
        val id = schoolId.toLongOrNull() ?: 0L
        if (id == 0L || currentSchoolId == id) {
            return
        }
        // A failed lookup, or an id not among the fetched schools, leaves the current school and
        // the tab unchanged.
        when (val result = getSchoolsUseCase()) {
            is DomainResult.Error -> return
            is DomainResult.Success -> {
                if (result.data.none { it.id == id }) {
                    return
                }
                currentSchoolId = id
                setCurrentSchool(id)
            }
        }
        // Reached only after a new school is stored. It resets the section to notifications and
        // returns to Home.
        setCurrentSection(SectionType.NOTIFICATIONS)
        navigateTo(PrimaryNavTab.Home, null)
    }

    internal suspend fun handlePushNotification(
        content: String,
        contentType: String,
    ) {
        if (!uiState.value.pushNavigationEnabled) {
            return
        }
        // Returns without recording anything when the push maps to no target or no user is loaded.
        val launchData = pushNotificationMapper.map(content, contentType) ?: return
        val user = getAuthUserUseCase().dataOrNull() ?: return
        // Recorded before routing, so a later syncSubscriptions sees a pending push and does not
        // send the user to the class list.
        pendingNotificationContent = content
        pendingNotificationContentType = contentType
        val studentId = launchData.studentId
        // For a student's push, the ward is switched and the class is loaded only if that
        // student's cached classes contain it. Without a student id, the class is loaded directly.
        if (studentId != null) {
            setCurrentWardUseCase(studentId)
            val cachedClass = classesRepository.getClasses(studentId).firstOrNull { it.id == launchData.classId }
            if (cachedClass != null) {
                classesRepository.loadClass(launchData.classId)
            }
        } else {
            classesRepository.loadClass(launchData.classId)
        }

        // _notificationTab is set before each navigateTo because the Classrooms branch reads it
        // when it builds the messages payload. Users who neither use the notification center nor
        // have the role "student" get no navigation for Resource or Announcement pushes.
        when (launchData) {
            is PushTarget.Resource -> {
                val bundle = Bundle()
                bundle.putString("chatThreadId", launchData.resourceId)
                if (user.usesNotificationCenter()) {
                    _notificationTab.value = NotificationTab.MESSAGES_NOTIFICATION_CENTER
                    navigateTo(PrimaryNavTab.Messages, bundle)
                } else if (user.role == "student") {
                    _notificationTab.value = NotificationTab.MESSAGES
                    classesRepository.setDestination(ClassroomDestination.MESSAGES)
                    navigateTo(PrimaryNavTab.Classrooms, bundle)
                }
            }
            is PushTarget.Class -> {
                // Class pushes go to the classwork destination for every user. They pass no
                // bundle, so the Classrooms payload stays null.
                _notificationTab.value = NotificationTab.CLASSWORK
                classesRepository.setDestination(ClassroomDestination.CLASSWORK)
                navigateTo(PrimaryNavTab.Classrooms, null)
            }
            is PushTarget.Announcement -> {
                val bundle = Bundle()
                // The stream id is passed under the key "announcementId".
                bundle.putString("announcementId", launchData.streamId)
                if (user.usesNotificationCenter()) {
                    _notificationTab.value = NotificationTab.ANNOUNCEMENTS_NOTIFICATION_CENTER
                    navigateTo(PrimaryNavTab.Announcements, bundle)
                } else if (user.role == "student") {
                    _notificationTab.value = NotificationTab.STREAMS
                    classesRepository.setDestination(ClassroomDestination.STREAMS)
                    navigateTo(PrimaryNavTab.Classrooms, bundle)
                }
            }
        }
    }

    /**
     * Emits a header item with each school's name and id, followed by that school's groups, in
     * school order. Example: schools A(1) and B(2) with groups g1 and g2 in school 1 give [A, g1,
     * g2]. B has no groups and is left out. Groups whose schoolId matches no school are dropped,
     * and a failed lookup yields an empty list.
     */
    suspend fun buildSectionItems(groups: List<SectionItem>): List<SectionItem> =
        buildList {
            val result = getSchoolsUseCase()
            if (result !is DomainResult.Success) return@buildList

            result.data.forEach { school ->
                val sections = groups.filter { it.schoolId == school.id }
                if (sections.isEmpty()) return@forEach

                add(SectionItem(school.name, school.id))
                addAll(sections)
            }
        }

    private suspend fun syncSubscriptions() {
        // The user is loaded first, whatever the flags: its first role refreshes the unread count.
        val user = getAuthUserUseCase().dataOrNull()
        // The class list is shown only when there is no pending push, no school id, and school
        // selection is off.
        if (hasPendingNotification() || currentSchoolId.isValidId() || uiState.value.schoolSelectionEnabled) {
            return
        }
        if (b_2.E(user?.requiresCacheReset)) {
            classesRepository.clearCache()
        }
        // takeUnless yields null for LOGIN and the elvis operator puts LOGIN back. So a current
        // destination is written back unchanged, and a null one becomes LOGIN.
        val destination = classesRepository.destination.takeUnless { it == ClassroomDestination.LOGIN }
        classesRepository.setDestination(destination ?: ClassroomDestination.LOGIN)

        navigateTo(PrimaryNavTab.Classrooms, null)
    }

    /**
     * Subscribes and unsubscribes from the difference between groups and keys. Example: groups [a,
     * b], keys [b, c], isPush false unsubscribes a and subscribes c. With isPush true nothing is
     * unsubscribed and every key is subscribed. Failures other than NOT_FOUND are ignored in the
     * first pass.
     */
    suspend fun updateSubscriptions(
        groups: List<SectionItem>,
        keys: List<SectionItem>,
        isPush: Boolean,
    ): UiResult {
        var groupNotFound = false
        val toUnsubscribe = if (isPush) emptyList() else groups.filter { it !in keys }
        val toSubscribe = if (isPush) keys else keys.filter { it !in groups }

        for (group in toUnsubscribe) {
            // After the first NOT_FOUND, every remaining call in both loops is skipped, because
            // the device is registered again below.
            if (groupNotFound) continue
            val result = groupSubscriptionUseCase(group.id, false)
            if (result is ApiResult.Failure && result.error == ApiError.NOT_FOUND) {
                groupNotFound = true
            }
        }
        for (group in toSubscribe) {
            if (groupNotFound) continue
            val result = groupSubscriptionUseCase(group.id, true)
            if (result is ApiResult.Failure && result.error == ApiError.NOT_FOUND) {
                groupNotFound = true
            }
        }

        // A missing group means the device registration is gone: register again and resubscribe
        if (groupNotFound) {
            if (createNotificationDeviceUseCase.createDevice() !is DomainResult.Success) {
                return UiResult.Error(messageRes = R.string.something_went_wrong_try_again)
            }
            // Only the subscriptions are retried, not the unsubscriptions. The first failure
            // returns the error.
            for (group in toSubscribe) {
                if (groupSubscriptionUseCase(group.id, true) is ApiResult.Failure) {
                    return UiResult.Error(messageRes = R.string.something_went_wrong_try_again)
                }
            }
        }

        // When nothing was subscribed, orZero turns the null message into 0.
        return UiResult.Success(
            (if (toSubscribe.isNotEmpty()) R.string.success_notifications_subscription else null).orZero(),
        )
    }

    private fun syncSchoolSelection(schoolId: Long) {
        // Fed by the current-school flow started in init.
        currentSchoolId = schoolId
    }

    /**
     * Puts the newest counts on the tabs: the notifier's by tab name (Classrooms, Messages), the
     * notification center's unread count on Announcements.
     */
    private fun showBadges(counts: Any) {
        // Each call replaces only the counts its own source owns, so notifier updates and unread
        // count updates do not overwrite each other. A tab name missing from the map gives 0.
        mutableUiState.update { state ->
            val badges = state.badgeCounts
            state.copy(
                badgeCounts = if (counts is Map<*, *>) {
                    badges.copy(
                        classroomsCount = counts[PrimaryNavTab.Classrooms.name] as Int? ?: 0,
                        messagesCount = counts[PrimaryNavTab.Messages.name] as Int? ?: 0,
                    )
                } else {
                    badges.copy(announcementsCount = counts as Int)
                },
            )
        }
    }

    fun hideLoading() {
        // Called on every auth user emission from init.
        mutableUiState.update { it.copy(isLoading = false) }
    }

    fun setRefreshing(isRefreshing: Boolean) {
        mutableUiState.update { it.copy(isRefreshing = isRefreshing) }
    }

    fun hasPendingNotification(): Boolean =
        pendingNotificationContent.isNotBlank() && pendingNotificationContentType.isNotBlank()

    fun navigateTo(product: PrimaryNavTab, bundle: Bundle?) {
        // Calling it again for the tab already selected does nothing, so a new bundle for that tab
        // is dropped. Home and Classrooms set selectedTab only when their flow emits, so a second
        // call made before that emission still goes through.
        if (uiState.value.selectedTab != product || collectJob == null) {
            // Cancelled so that the previous tab's flow cannot set selectedTab back after the
            // switch.
            collectJob?.cancel()
            when (product) {
                // Home and Classrooms mark the tab as selected only when their flow first emits.
                // Classrooms also waits for a non-null class list, and takes a push's thread or
                // announcement to the class list.
                PrimaryNavTab.Home -> collectJob =
                    getCurrentSectionUseCase()
                        .onEach { mutableUiState.update { state -> state.copy(selectedTab = product) } }
                        .launchIn(viewModelScope)
                PrimaryNavTab.Classrooms -> collectJob =
                    classesRepository.classes
                        .filterNotNull()
                        .onEach { mutableUiState.update { state -> state.copy(messagesPayload = bundle?.let { MessagesPayload(Bundle(it), _notificationTab.value!!) }) } }
                        .onEach { mutableUiState.update { state -> state.copy(selectedTab = product) } }
                        .launchIn(viewModelScope)
                // Messages and Announcements set the tab at once, without collecting a flow, and
                // open the matching notification center page.
                PrimaryNavTab.Messages -> mutableUiState.update {
                    it.copy(
                        selectedTab = product,
                        messagesPayload = MessagesPayload(
                            initialPageData = bundle?.let(::Bundle),
                            initialActiveTab = NotificationTab.MESSAGES_NOTIFICATION_CENTER,
                        ),
                    )
                }
                PrimaryNavTab.Announcements -> mutableUiState.update {
                    it.copy(
                        selectedTab = product,
                        messagesPayload = MessagesPayload(
                            initialPageData = bundle?.let(::Bundle),
                            initialActiveTab = NotificationTab.ANNOUNCEMENTS_NOTIFICATION_CENTER,
                        ),
                    )
                }
            }

            // Stored on each tab change. It is true only for Classrooms, and false for Home,
            // Messages and Announcements.
            val isRoomSelected = product == PrimaryNavTab.Classrooms

            sharedPreferencesManager.preferences.edit {
                putBoolean("is_rooms_view", isRoomSelected)
            }
        }
    }
}
