/*
 * Builds each requested view model by exact class, taking its constructor arguments from the
 * application-wide component: API interfaces made through its apiClient, objects from its
 * providers, the shared currentSelection, and the saved-state handle built from the creation
 * extras. On each call, create reads the component from the application, picks the branch whose
 * class equals the requested one, builds the model with positional arguments, and casts it to the
 * requested type. Use cases, mappers, repositories and settings built with constructors here are
 * new objects on each call. Two view models share an object only when it comes from the component.
 * A class with no branch fails with IllegalArgumentException.
 */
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

    /**
     * ViewModelProvider calls this only when the owner's store has no model under the key, so each
     * branch runs once per owner and key. createSavedStateHandle needs the extras to carry the
     * owner keys that activities and fragments supply, and throws IllegalArgumentException without
     * them.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The component is fetched again on every call rather than held by the factory. Either
        // cast throws ClassCastException if the application or its component is of another type.
        val component = (application as BlackHatApplication).getComponent() as AppComponent
        // Matching uses class equality, so a subclass of a listed class does not match and falls
        // through to else. The when is typed ViewModel, so every branch's value, whatever its
        // class name, must be a ViewModel subtype.
        val viewModel: ViewModel = when (modelClass) {
            ThreadDetailsViewModel::class.java -> ThreadDetailsViewModel()
            // Shows how one API instance can serve several use cases when a branch builds it once.
            NotificationsViewModel::class.java -> {
                // This one ProfileApi instance backs both GetProfile and CheckOrganisationJoined.
                val profileApi = component.apiClient().create(ProfileApi::class.java)
                // Arguments are positional and must follow the constructor's order. Inside let,
                // one GroupsApi is shared by the repository and the subscription use case.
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
                    component.apiClient().create(sections.SectionsApi::class.java),
                    notifications.SetCurrentSection(component.currentSelection),
                )
            }
            // The main screen's navigation state (bottom bar, push launches); its use cases share one selection.
            navigation.NotificationsViewModel::class.java -> {
                // The manager is taken once here, so the view model gets a single instance.
                val preferences = component.preferencesManagerProvider.get()
                // The same selection object feeds the school, section and ward use cases below.
                val selection = component.currentSelection
                // One GetSchoolsUseCase instance fills two constructor slots.
                val getSchools = schools.GetSchoolsUseCase(component.apiClient().create(schools.SchoolsApi::class.java))
                // This single counter object goes to the view model directly and also to
                // RefreshNotificationCenterUnreadCount, so both hold the same instance.
                val unreadCount = notificationcenter.GetNotificationCenterUnreadCount()
                // Twenty-one positional arguments; any change to the constructor's parameter order
                // must be mirrored here.
                navigation.NotificationsViewModel(
                    component.classesRepositoryProvider.get(),
                    preferences,
                    settings.SettingsMapper(),
                    getSchools,
                    subscriptions.GetSubscriptions(component.apiClient().create(subscriptions.SubscriptionsApi::class.java)),
                    currentschool.GetCurrentSchoolUseCase(selection),
                    sections.GetCurrentSectionUseCase(selection),
                    getSchools,
                    groups.GroupSubscriptionUseCase(component.apiClient().create(groups.GroupsApi::class.java)),
                    component.getAuthUserUseCase(),
                    navigation.SectionsMapper(),
                    navigation.SectionsMapper(),
                    wards.SetCurrentWardUseCase(selection),
                    sections.SetCurrentSchool(selection),
                    notifications.SetCurrentSection(selection),
                    component.getAuthUserUseCase(),
                    wards.SetCurrentWardUseCase(selection),
                    badges.BadgesNotifier(),
                    extras.createSavedStateHandle(),
                    unreadCount,
                    notifications.RefreshNotificationCenterUnreadCount(
                        component.apiClient().create(notificationcenter.NotificationCenterApi::class.java),
                        unreadCount,
                    ),
                )
            }
            // A single-dependency branch: the news API made through the component's client.
            app.news.NewsViewModel::class.java ->
                app.news.NewsViewModel(component.apiClient().create(app.news.NewsApi::class.java))
            // Block branch, because one preferences wrapper is shared by two arguments.
            Y9.HomeViewModel::class.java -> {
                // PromptPreferences wraps the preference store exposed by the manager from the
                // provider.
                val preferences = Y9.PromptPreferences(component.preferencesManagerProvider.get().preferences)
                // The same PromptPreferences instance goes to the view model and to
                // NotificationPermissionStore.
                Y9.HomeViewModel(
                    component.apiClient().create(Y9.FeedApi::class.java),
                    preferences,
                    Y9.NotificationPermissionStore(preferences),
                    currentschool.GetCurrentSchoolUseCase(component.currentSelection),
                )
            }
            // FeedViewModel uses the same FeedApi interface as the home screen, but gets its own
            // instance from this call.
            feed.FeedViewModel::class.java ->
                feed.FeedViewModel(component.apiClient().create(Y9.FeedApi::class.java))
            // LoginViewModel receives this factory's Application and the provider's shared
            // preferences.
            login.LoginViewModel::class.java -> login.LoginViewModel(
                application,
                component.apiClient().create(login.LoginApi::class.java),
                component.sharedPreferencesProvider.get(),
            )
            // No constructor arguments, so no component lookup is needed.
            countrycode.LoginCountryCodeViewModel::class.java -> countrycode.LoginCountryCodeViewModel()
            // Also built with no arguments.
            selectiondialog.SelectionViewModel::class.java -> selectiondialog.SelectionViewModel()
            // The calendar, resource and share helpers are all built on the application context,
            // not on an activity.
            events.EventsViewModel::class.java -> events.EventsViewModel(
                component.apiClient().create(events.EventsApi::class.java),
                calendar.CalendarRepository(calendar.CalendarService(application)),
                events.ResourceProvider(application),
                sharing.ShareHelper(application),
            )
            // Built without arguments.
            staffdetail.StaffDetailViewModel::class.java -> staffdetail.StaffDetailViewModel()
            // Built without arguments.
            player.PlayerViewModel::class.java -> player.PlayerViewModel()
            // The settings screens below each create their own SettingsApi instance through the
            // client.
            settings.SettingsViewModel::class.java -> settings.SettingsViewModel(
                component.apiClient().create(settings.SettingsApi::class.java),
                component.sharedPreferencesProvider.get(),
                screenanalytics.SettingsAnalytics(),
            )
            // Needs only the settings API.
            settings.ConsultTermsOfUseViewModel::class.java ->
                settings.ConsultTermsOfUseViewModel(component.apiClient().create(settings.SettingsApi::class.java))
            // Needs only the settings API.
            settings.MessagesNotificationsViewModel::class.java ->
                settings.MessagesNotificationsViewModel(component.apiClient().create(settings.SettingsApi::class.java))
            // Built without arguments.
            com.branelor.attachments.AttachmentsSheetViewModel::class.java -> com.branelor.attachments.AttachmentsSheetViewModel()
            // Must be a ViewModel subtype to compile here; it uses the forms v2 API.
            P9.ThreadSource::class.java -> P9.ThreadSource(component.apiClient().create(formsv2.FormsApi::class.java))
            // Gets a saved-state handle built from this call's extras, holding that owner's
            // arguments and restored state.
            classinfo.ClassInfoViewModel::class.java -> classinfo.ClassInfoViewModel(
                component.apiClient().create(classinfo.ClassInfoApi::class.java),
                extras.createSavedStateHandle(),
            )
            // Built without arguments.
            shared.SharedViewModel::class.java -> shared.SharedViewModel()
            // Built without arguments.
            com.branelor.imageeditor.ImageEditorViewModel::class.java -> com.branelor.imageeditor.ImageEditorViewModel()
            // A ViewModel subtype built over the notifications API.
            app.notifications.CourseRequestHolder::class.java ->
                app.notifications.CourseRequestHolder(component.apiClient().create(app.notifications.NotificationsApi::class.java))
            // Uses the submission history API together with the owner's saved-state handle.
            submission.SubmissionHistoryViewModel::class.java -> submission.SubmissionHistoryViewModel(
                component.apiClient().create(submission.SubmissionHistoryApi::class.java),
                extras.createSavedStateHandle(),
            )
            // Shares the FormsApi interface with ThreadSource and FormV2ViewModel, each with its
            // own instance.
            forms.FormsViewModel::class.java -> forms.FormsViewModel(component.apiClient().create(formsv2.FormsApi::class.java))
            // Uses the notification center API, which NotificationHolder and the unread-count
            // refresher also use.
            notificationcenter.NotificationCenterViewModel::class.java ->
                notificationcenter.NotificationCenterViewModel(component.apiClient().create(notificationcenter.NotificationCenterApi::class.java))
            // Built without arguments.
            viewer.AttachmentViewerViewModel::class.java -> viewer.AttachmentViewerViewModel()
            // A ViewModel subtype with its analytics helper created fresh.
            forms.ui.ThreadHolder::class.java -> forms.ui.ThreadHolder(
                component.apiClient().create(forms.ui.RoomsFormsApi::class.java),
                formsanalytics.RoomsFormsAnalytics(),
            )
            // Needs only the staff API.
            staff.StaffViewModel::class.java -> staff.StaffViewModel(component.apiClient().create(staff.StaffApi::class.java))
            // Uses the streams API, a fresh analytics helper and the saved-state handle.
            streams.StreamsViewModel::class.java -> streams.StreamsViewModel(
                component.apiClient().create(streams.StreamsApi::class.java),
                streamsanalytics.StreamsAnalytics(),
                extras.createSavedStateHandle(),
            )
            // Needs only the announcement API.
            announcementdetail.AnnouncementViewModel::class.java ->
                announcementdetail.AnnouncementViewModel(component.apiClient().create(announcementdetail.AnnouncementApi::class.java))
            // Also receives the application's Resources, so lookups use the application's
            // configuration.
            formdetails.FormV2ViewModel::class.java -> formdetails.FormV2ViewModel(
                component.apiClient().create(formsv2.FormsApi::class.java),
                extras.createSavedStateHandle(),
                application.resources,
            )
            // Uses the forms v2 API like the form screens.
            esignature.EmailValidationViewModel::class.java ->
                esignature.EmailValidationViewModel(component.apiClient().create(formsv2.FormsApi::class.java))
            // Block branch, because several APIs are shared across arguments.
            app.settings.notifications.NotificationSettingsViewModel::class.java -> {
                // One notification-settings API instance backs the device use case and both
                // PreferencesUseCase objects.
                val notificationApi = component.apiClient().create(settings.NotificationSettingsApi::class.java)
                // This groups API is shared by the subscriptions, list and group-subscription use
                // cases.
                val groupsApi = component.apiClient().create(groups.GroupsApi::class.java)
                // Captured by the school ListUseCase lambda, so the API is called only when that
                // use case runs.
                val schoolsApi = component.apiClient().create(schools.SchoolsApi::class.java)
                // One DeviceUseCase instance fills two constructor slots.
                val devices = devices.DeviceUseCase(notificationApi, component.apiClient().create(settings.SettingsApi::class.java))
                // The school list lambda reduces each school to SchoolEntry(id, name).
                app.settings.notifications.NotificationSettingsViewModel(
                    mappers.StreamScope(),
                    component.preferencesManagerProvider.get(),
                    usecases.ListUseCase { schoolsApi.getSchools().map { usecases.SchoolEntry(it.id, it.name) } },
                    preferences.SubscriptionsUseCase(groupsApi),
                    usecases.ListUseCase { groupsApi.getGroups() },
                    groups.GroupSubscriptionUseCase(groupsApi),
                    devices,
                    preferences.PreferencesUseCase(notificationApi),
                    preferences.PreferencesUseCase(notificationApi),
                    devices,
                )
            }
            // Shares NotificationSettingsApi with the settings branches, each with its own
            // instance.
            notifications.SmsViewModel::class.java ->
                notifications.SmsViewModel(component.apiClient().create(settings.NotificationSettingsApi::class.java))
            // Named like the other NotificationsViewModel classes, but matched by its full package
            // and built over the notification-settings API.
            notifications.NotificationsViewModel::class.java ->
                notifications.NotificationsViewModel(component.apiClient().create(settings.NotificationSettingsApi::class.java))
            // Uses the notification-settings API and the saved-state handle.
            timezone.TimezoneViewModel::class.java -> timezone.TimezoneViewModel(
                component.apiClient().create(settings.NotificationSettingsApi::class.java),
                extras.createSavedStateHandle(),
            )
            // Block branch, because one assignments API feeds several use cases.
            app.submitassignment.SubmitAssignmentViewModel::class.java -> {
                // This assignmentsApi is shared by the submit, create-thread and send-message use
                // cases and by AssignmentsRepository.
                val assignmentsApi = component.apiClient().create(com.branelor.assignments.AssignmentsApi::class.java)
                // GetAuthUser is built over its own ProfileApi instance, separate from the
                // notifications branch.
                app.submitassignment.SubmitAssignmentViewModel(
                    application,
                    com.branelor.submit.assignment.usecases.SubmitAssignmentUseCase(assignmentsApi),
                    com.branelor.media.classes.repository.ClassesRepository(),
                    com.branelor.communication.messagesthread.repository.MessagesThreadRepository(),
                    com.branelor.communication.messages.usecases.CreateChatThreadUseCase(assignmentsApi),
                    com.branelor.communication.messages.usecases.SendMessageUseCase(assignmentsApi),
                    com.branelor.submit.assignment.mappers.SubmitAssignmentMapper(),
                    com.branelor.attachments.usecases.DeleteAttachmentUseCase(),
                    com.branelor.assignments.AssignmentsRepository(assignmentsApi),
                    com.branelor.rooms.usecases.GetRoomsUser(),
                    com.branelor.auth.GetAuthUser(GetProfile(component.apiClient().create(ProfileApi::class.java))),
                )
            }
            // Each student screen builds its own StudentSession over the same preference store.
            notes.data.StudentNotesViewModel::class.java ->
                notes.data.StudentNotesViewModel(
                    behavior.ui.StudentSession(component.preferencesManagerProvider.get().preferences),
                    component.apiClient().create(notes.data.StudentNotesApi::class.java),
                )
            // Needs only the dining API.
            dining.DiningViewModel::class.java -> dining.DiningViewModel(component.apiClient().create(dining.DiningApi::class.java))
            // The feature flags client comes from the component's provider, wrapped in a fresh
            // BehaviorFeatureFlags.
            behavior.ui.BehaviorViewModel::class.java -> behavior.ui.BehaviorViewModel(
                behavior.ui.StudentSession(component.preferencesManagerProvider.get().preferences),
                behavior.ui.StudentOverviewInteractor(component.apiClient().create(behavior.ui.BehaviorApi::class.java)),
                behavior.ui.BehaviorFeatureFlags(component.featureFlagsClientProvider.get()),
            )
            // Takes the behavior API directly, where BehaviorViewModel takes it through an
            // interactor.
            behavior.ui.ActivityLogViewModel::class.java -> behavior.ui.ActivityLogViewModel(
                behavior.ui.StudentSession(component.preferencesManagerProvider.get().preferences),
                component.apiClient().create(behavior.ui.BehaviorApi::class.java),
            )
            // Matched by its package, apart from the other EventsViewModel classes, and given the
            // application, the classwork API and the saved-state handle.
            classworklist.EventsViewModel::class.java -> classworklist.EventsViewModel(
                application,
                component.apiClient().create(classworklist.ClassworkApi::class.java),
                extras.createSavedStateHandle(),
            )
            // Receives the component's currentSelection object itself.
            app.schools.menu.SchoolViewModel::class.java -> app.schools.menu.SchoolViewModel(
                component.apiClient().create(app.schools.menu.SchoolsMenuApi::class.java),
                component.preferencesManagerProvider.get(),
                component.currentSelection,
            )
            // Needs only the rooms forms details API.
            details.QuestionViewModel::class.java ->
                details.QuestionViewModel(component.apiClient().create(details.RoomsFormsDetailsApi::class.java))
            // The chat screens: the chat service's API through one repository each.
            app.chat.thread.ChatListViewModel::class.java -> app.chat.thread.ChatListViewModel(
                app.chat.thread.ChatRepository(component.chatApiProvider.get()),
                app.chat.thread.ModerationSettings(false),
                component.getAuthUserUseCase(),
            )
            // AttachmentDownloader uses the API client's call factory and the application's
            // ContentResolver.
            app.chat.thread.ChatThreadViewModel::class.java -> app.chat.thread.ChatThreadViewModel(
                app.chat.thread.ChatRepository(component.chatApiProvider.get()),
                app.chat.thread.AttachmentDownloader(component.apiClient().callFactory(), application.contentResolver),
                component.classDataSourceProvider.get(),
                component.getAuthUserUseCase(),
                app.chat.thread.ChatFeatureFlags(component.featureFlagsClientProvider.get()),
            )
            // The chat view models each get their own ChatRepository over the API from the
            // component's chat provider.
            chatui.ThreadMembersViewModel::class.java ->
                chatui.ThreadMembersViewModel(app.chat.thread.ChatRepository(component.chatApiProvider.get()))
            // Also gets its own repository.
            messagedetails.MessagesThreadDetailsViewModel::class.java ->
                messagedetails.MessagesThreadDetailsViewModel(app.chat.thread.ChatRepository(component.chatApiProvider.get()))
            // Also gets its own repository.
            threadattachments.MessagesAttachmentsViewModel::class.java ->
                threadattachments.MessagesAttachmentsViewModel(app.chat.thread.ChatRepository(component.chatApiProvider.get()))
            // Takes the call factory and ContentResolver directly, where ChatThreadViewModel takes
            // them through AttachmentDownloader.
            threadinfo.EventsViewModel::class.java -> threadinfo.EventsViewModel(
                app.chat.thread.ChatRepository(component.chatApiProvider.get()),
                component.apiClient().callFactory(),
                application.contentResolver,
                threadinfo.ThreadInfoSettings(true),
            )
            // Shares the classes repository provider, currentSelection and auth-user use case with
            // other branches.
            classroom.ClassListViewModel::class.java ->
                classroom.ClassListViewModel(component.classesRepositoryProvider.get(), component.currentSelection, component.getAuthUserUseCase())
            // FeaturePreferences combines the preferences manager and the feature flags client.
            classroom.ClassDetailViewModel::class.java -> classroom.ClassDetailViewModel(
                preferences.FeaturePreferences(component.preferencesManagerProvider.get(), component.featureFlagsClientProvider.get()),
                classroom.BadgeRepository(),
                component.roomsApiProvider.get(),
            )
            // Needs only the classes repository from the provider.
            app.documents.ClassesViewModel::class.java ->
                app.documents.ClassesViewModel(component.classesRepositoryProvider.get())
            // Block branch, because one documents API and one selection feed several use cases.
            app.documents.DocumentsViewModel::class.java -> {
                // One DocumentsApi instance backs the directory use case and both SimpleUseCase
                // objects.
                val documentsApi = component.apiClient().create(directory.DocumentsApi::class.java)
                // The raw preference store, used only by GetCurrentWardUseCase.
                val preferences = component.preferencesManagerProvider.get().preferences
                // Shared by the school and section use cases.
                val selection = component.currentSelection
                // Arguments are positional, so the two SimpleUseCase objects must stay in their
                // constructor slots.
                app.documents.DocumentsViewModel(
                    classes.ClassRepository(),
                    directory.GetDirectoryUseCase(documentsApi),
                    usecases.SimpleUseCase(documentsApi),
                    mappers.DocumentsMapper(),
                    shared.SharedPreferencesManager(component.preferencesManagerProvider.get(), component.sessionStoreProvider.get()),
                    wards.GetCurrentWardUseCase(preferences),
                    schools.GetCurrentSchoolUseCase(
                        selection,
                        schools.GetSchoolsUseCase(component.apiClient().create(schools.SchoolsApi::class.java)),
                    ),
                    sections.GetCurrentSectionUseCase(selection),
                    usecases.SimpleUseCase(documentsApi),
                    locales.GetDefaultLocaleUseCase(),
                    component.getAuthUserUseCase(),
                    analytics.Analytics(),
                )
            }
            // Builds its own documents API and mapper, separate from the listing branch.
            documents.DocumentDetailsViewModel::class.java -> documents.DocumentDetailsViewModel(
                directory.GetDirectoryUseCase(component.apiClient().create(directory.DocumentsApi::class.java)),
                mappers.DocumentsMapper(),
                extras.createSavedStateHandle(),
            )
            // The attached-file screen's record, of the file its activity was started with.
            document.DocumentViewModel::class.java -> document.DocumentViewModel(
                extras.createSavedStateHandle().get<com.branelor.attachments.ui.models.AttachmentUI>("attachedFile")
                    ?: com.branelor.attachments.ui.models.AttachmentUI(),
            )
            // Needs only a schools use case built over a new schools API.
            com.branelor.media.athletics.ui.AthleticsViewModel::class.java -> com.branelor.media.athletics.ui.AthleticsViewModel(
                schools.GetSchoolsUseCase(component.apiClient().create(schools.SchoolsApi::class.java)),
            )
            // Built without arguments.
            com.branelor.auth.login.ui.TermsOfUseViewModel::class.java -> com.branelor.auth.login.ui.TermsOfUseViewModel()
            // A ViewModel subtype built over the notification center API.
            viewmodel.NotificationHolder::class.java ->
                viewmodel.NotificationHolder(component.apiClient().create(notificationcenter.NotificationCenterApi::class.java))
            else -> throw IllegalArgumentException("No view model binding for ${modelClass.name}")
        }
        // viewModel is never null, so the !! never fails. Class.cast throws ClassCastException
        // only if a branch built a model of another class than the one requested.
        return modelClass.cast(viewModel)!!
    }
}
