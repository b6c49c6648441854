package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.profile.CheckOrganisationJoined
import app.profile.GetProfile
import app.profile.ProfileApi
import app.ui.helpers.ThreadDetailsViewModel
import com.branelor.app.application.BlackHatApplication
import mainscreen.NotificationsViewModel

/**
 * Builds every view model that a Hilt_X class hands out (`by viewModels()`, `by
 * activityViewModels()`), taking the constructor arguments from the application's one
 * [AppComponent]. The one factory is shared by all Hilt_X classes; each new view model class gets
 * its line in [create].
 */
class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val component = (application as BlackHatApplication).getComponent() as AppComponent
        val viewModel: ViewModel = when (modelClass) {
            ThreadDetailsViewModel::class.java -> ThreadDetailsViewModel()
            NotificationsViewModel::class.java -> {
                val profileApi = component.apiClient().create(ProfileApi::class.java)
                NotificationsViewModel(
                    component.sessionStoreProvider.get(),
                    GetProfile(profileApi),
                    CheckOrganisationJoined(profileApi),
                    extras.createSavedStateHandle(),
                    component.apiClient().create(groups.GroupsApi::class.java).let { groupsApi ->
                        app.notifications.NotificationsRepository(
                            groupsApi,
                            schools.GetSchoolsUseCase(component.apiClient().create(schools.SchoolsApi::class.java)),
                            groups.GroupSubscriptionUseCase(groupsApi),
                        )
                    },
                )
            }
            app.news.NewsViewModel::class.java ->
                app.news.NewsViewModel(component.apiClient().create(app.news.NewsApi::class.java))
            Y9.HomeViewModel::class.java -> {
                val preferences = Y9.PromptPreferences(component.preferencesManagerProvider.get().preferences)
                Y9.HomeViewModel(
                    component.apiClient().create(Y9.FeedApi::class.java),
                    preferences,
                    Y9.NotificationPermissionStore(preferences),
                )
            }
            feed.FeedViewModel::class.java ->
                feed.FeedViewModel(component.apiClient().create(Y9.FeedApi::class.java))
            login.LoginViewModel::class.java -> login.LoginViewModel(
                application,
                component.apiClient().create(login.LoginApi::class.java),
                component.sharedPreferencesProvider.get(),
            )
            countrycode.LoginCountryCodeViewModel::class.java -> countrycode.LoginCountryCodeViewModel()
            selectiondialog.SelectionViewModel::class.java -> selectiondialog.SelectionViewModel()
            events.EventsViewModel::class.java -> events.EventsViewModel(
                component.apiClient().create(events.EventsApi::class.java),
                calendar.CalendarRepository(calendar.CalendarService(application)),
                events.ResourceProvider(application),
                sharing.ShareHelper(application),
            )
            staffdetail.StaffDetailViewModel::class.java -> staffdetail.StaffDetailViewModel()
            player.PlayerViewModel::class.java -> player.PlayerViewModel()
            settings.SettingsViewModel::class.java -> settings.SettingsViewModel(
                component.apiClient().create(settings.SettingsApi::class.java),
                component.sharedPreferencesProvider.get(),
                application.resources,
                screenanalytics.SettingsAnalytics(),
            )
            settings.ConsultTermsOfUseViewModel::class.java ->
                settings.ConsultTermsOfUseViewModel(component.apiClient().create(settings.SettingsApi::class.java))
            settings.MessagesNotificationsViewModel::class.java ->
                settings.MessagesNotificationsViewModel(component.apiClient().create(settings.SettingsApi::class.java))
            com.branelor.attachments.AttachmentsSheetViewModel::class.java -> com.branelor.attachments.AttachmentsSheetViewModel()
            P9.ThreadSource::class.java -> P9.ThreadSource(component.apiClient().create(formsv2.FormsApi::class.java))
            classinfo.ClassInfoViewModel::class.java -> classinfo.ClassInfoViewModel(
                component.apiClient().create(classinfo.ClassInfoApi::class.java),
                extras.createSavedStateHandle(),
            )
            shared.SharedViewModel::class.java -> shared.SharedViewModel()
            com.branelor.imageeditor.ImageEditorViewModel::class.java -> com.branelor.imageeditor.ImageEditorViewModel()
            app.notifications.CourseRequestHolder::class.java ->
                app.notifications.CourseRequestHolder(component.apiClient().create(app.notifications.NotificationsApi::class.java))
            submission.SubmissionHistoryViewModel::class.java -> submission.SubmissionHistoryViewModel(
                component.apiClient().create(submission.SubmissionHistoryApi::class.java),
                extras.createSavedStateHandle(),
            )
            forms.FormsViewModel::class.java -> forms.FormsViewModel(component.apiClient().create(formsv2.FormsApi::class.java))
            notificationcenter.NotificationCenterViewModel::class.java -> notificationcenter.NotificationCenterViewModel()
            else -> throw IllegalArgumentException("No view model binding for ${modelClass.name}")
        }
        return modelClass.cast(viewModel)!!
    }
}
