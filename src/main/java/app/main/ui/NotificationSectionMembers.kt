package app.main.ui

import app.notifications.NotificationSection
import app.ui.helpers.UnitValue
import com.branelor.bereaind.R
import domain.DomainResult
import mainscreen.NotificationsViewModel
import network.ApiResult

// Members of the main view model that the push-section picker (PushSectionLoader,
// SelectionSheetCollector) uses under these names.

/**
 * [sections] under a header per school (a section with id 0 and the school's name), schools in
 * the platform's order. Schools without sections are left out, and so are sections of a school the
 * platform does not list; when the schools can't be loaded there is nothing to pick.
 */
suspend fun NotificationsViewModel.loadNotificationSections(sections: List<*>): List<NotificationSection> {
    val schools = notificationsRepository.getSchools()
    if (schools !is DomainResult.Success) return emptyList()
    val all = sections.filterIsInstance<NotificationSection>()
    return schools.data.flatMap { school ->
        val ofSchool = all.filter { it.schoolId == school.id }
        if (ofSchool.isEmpty()) emptyList() else listOf(NotificationSection(0, school.name, school.id)) + ofSchool
    }
}

/**
 * Saves the picked push sections: subscribes this device to those [selected] that were not checked
 * in [options] (the checks the picker opened with) and unsubscribes it from those no longer
 * selected. When [changed], the opening checks were the app's own (the default section), not the
 * platform's, so every selected section is subscribed and none unsubscribed. The first failed call
 * ends the save. Success carries the message to show (0, none, when nothing was subscribed).
 */
suspend fun NotificationsViewModel.submitSelection(
    options: List<Any?>,
    selected: List<Any?>,
    changed: Boolean,
): UnitValue {
    val toUnsubscribe = if (changed) emptyList() else options.filter { it !in selected }
    val toSubscribe = if (changed) selected else selected.filter { it !in options }
    val calls = toUnsubscribe.map { it to false } + toSubscribe.map { it to true }
    for ((section, subscribe) in calls) {
        val result = notificationsRepository.setSubscription((section as NotificationSection).id, subscribe)
        if (result is ApiResult.Failure) {
            return UnitValue.Failure(R.string.something_went_wrong_try_again)
        }
    }
    return UnitValue.Success(if (toSubscribe.isNotEmpty()) R.string.success_notifications_subscription else 0)
}
