package com.branelor.media.settings.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import app.settings.notifications.NotificationSettingsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import subscriptions.SubscriptionEntry

// What the notification settings screen reads of its view model, derived from what it holds.

/** The push groups this device gets (headers left out). */
val NotificationSettingsViewModel.notificationGroups: LiveData<List<SubscriptionEntry>>
    get() = subscriptions.map { entries -> entries.filter { it.id != 0L && it.selected } }

/** Whether there are push groups to pick from. */
val NotificationSettingsViewModel.notificationSubscriptionsSelected: LiveData<Boolean>
    get() = subscriptions.map { it.isNotEmpty() }

/** True until the push groups are loaded. */
val NotificationSettingsViewModel.loading: Flow<Boolean>
    get() = subscriptions.asFlow().map { false }.onStart { emit(true) }

val NotificationSettingsViewModel.timezoneState: Flow<String>
    get() = getUserTimeZoneUseCase.observe().map { it.timeZone }

val NotificationSettingsViewModel.pushNotificationScheduledDate: Flow<String?>
    get() = getUserTimeZoneUseCase.observe().map { it.scheduledDate }

/** Whether the user belongs to more than one organization, so there are settings to configure. */
val NotificationSettingsViewModel.organizations: LiveData<Boolean>
    get() = schools.map { it.size > 1 }
