package app.di

import Tl.H_2
import Tl.I_2
import Vk.c_2
import alerts.AlertsApi
import auth.GetAuthUserUseCase
import auth.UserApi
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.ViewModelStore
import androidx.work.Configuration
import androidx.work.WorkManager
import badges.BadgesDataSource
import badges.BadgesRepository
import broadcastdata.BroadcastDataSource
import broadcastdomain.BroadcastInteractor
import broadcastlocal.BroadcastLocalStore
import broadcastremote.BroadcastApi
import broadcastremote.BroadcastCache
import broadcastui.BroadcastController
import cache.CacheConfig
import cachestore.CacheRepository
import chatapi.ChatApi
import classes.ClassDataSource
import classes.ClassesApi
import classes.ClassesRepository
import client.ClientInfo
import com.branelor.chat.provider.repository.local.ChatDao
import com.branelor.chat.provider.repository.local.MessageDao
import com.branelor.chat.provider.repository.local.MessagesListDB
import com.branelor.chat.provider.repository.local.SmsDao
import com.branelor.db.BlackHatDao
import com.branelor.db.BlackHatDb
import com.branelor.db.ChatLogDao
import com.branelor.db.NoticeDao
import com.google.gson.internal.e_2
import com.launchdarkly.sdk.android.t_2
import common.CommonMapper
import connection.Connector
import connectivity.SettingsFragmentBinding
import contacts.ContactsRepository
import contactscache.ContactsCache
import countries.CountryInfo
import di.AppComponentBase
import directory.DirectoryApi
import directory.DirectoryRepository
import docs.DocsRepository
import files.FilesApi
import files.FilesUploadApi
import info.InfoApi
import interceptors.AuthInterceptor
import interceptors.SectionsRequestInterceptor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import lifecycle.AppLifecycleObserver
import locale.LocaleRepository
import logs.LogRepository
import logsapi.LogApi
import logscache.LogCache
import logslocal.LogLocalSource
import manager.ManagerFunctions
import metrics.AnalyticsManager
import modules.ApplicationModule
import modules.SharedModule
import okhttp3.Interceptor
import preferences.SharedPreferencesManager
import prefs.PreferenceReader
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rooms.RoomsConfig
import rooms.RoomsDataSource
import session.SessionStore
import settingsdomain.SettingsInteractor
import status.StatusRepository
import store.PreferenceStore
import sync.SyncRepository
import tracking.EventTracker
import urls.UrlStore
import websocket.WebSocketFactory
import work.WorkScheduler

/** The modules whose provides-methods ([factories.ProvidesMethods]) take them; they hold no state. */
class AppModule

class StorageModule

class BadgesModule

/**
 * Keeps the first value of [delegate] and returns it on every later [get], as Dagger's DoubleCheck
 * does for a scoped binding. A null value is kept too.
 */
class DoubleCheck<T>(delegate: c_2<T>) : c_2<T> {
    private var delegate: c_2<T>? = delegate

    @Volatile
    private var instance: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        var result = instance
        if (result === UNSET) {
            synchronized(this) {
                result = instance
                if (result === UNSET) {
                    result = delegate!!.get()
                    instance = result
                    // The value is kept, so the provider and what it holds can be let go.
                    delegate = null
                }
            }
        }
        return result as T
    }

    private companion object {
        val UNSET = Any()
    }
}

/**
 * The application's dependency component, written by hand in place of Dagger's generated one.
 * Each xProvider gives one binding; those built by [SwitchingProvider] carry its switch id.
 * Scoped bindings (one value per component) are wrapped in [DoubleCheck]; the others (fixed
 * values, URLs read from the settings, the checked manager functions) run their branch on every
 * get(). The component is made once per application by managers.AppComponentManager.
 */
class AppComponent(
    @JvmField val applicationContextModule: ApplicationModule,
) : AppComponentBase() {
    val appModule = AppModule()
    val storageModule = StorageModule()
    private val sharedModule = SharedModule(0)
    private val badgesModule = BadgesModule()

    override val contextModule: ApplicationModule
        get() = applicationContextModule

    private fun <T> scoped(id: Int): c_2<T> = DoubleCheck(SwitchingProvider(this, id))

    private fun <T> unscoped(id: Int): c_2<T> = SwitchingProvider(this, id)

    // Network clients and Retrofit instances
    /** The plain shared client; the other clients start from it and add their interceptors. */
    val okHttpClientProvider: c_2<I_2> = DoubleCheck { I_2(H_2()) }
    val apiOkHttpClientProvider: c_2<I_2> = scoped(0)
    val roomsOkHttpClientProvider: c_2<I_2> = scoped(1)
    val chatOkHttpClientProvider: c_2<I_2> = scoped(39)
    val sectionsOkHttpClientProvider: c_2<I_2> = scoped(57)
    val badgesOkHttpClientProvider: c_2<I_2> = scoped(73)
    val authInterceptorProvider: c_2<AuthInterceptor> = scoped(25)
    val sectionsInterceptorProvider: c_2<SectionsRequestInterceptor> = scoped(40)
    val debugInterceptorProvider: c_2<Interceptor?> = scoped(8)
    val profilerInterceptorProvider: c_2<Interceptor?> = unscoped(14)
    val gsonConverterFactoryProvider: c_2<GsonConverterFactory> = scoped(13)
    private val retrofitProvider: c_2<Retrofit> = scoped(12)
    val chatRetrofitProvider: c_2<Retrofit> = scoped(37)
    val mainRetrofitProvider: c_2<Retrofit> = scoped(50)
    val secondaryRetrofitProvider: c_2<Retrofit> = scoped(55)
    val filesRetrofitProvider: c_2<Retrofit> = scoped(83)

    // Base URLs
    val apiUrlProvider: c_2<String> = unscoped(3)
    val apiBaseUrlProvider: c_2<String> = unscoped(15)
    val articlesUrlProvider: c_2<String> = unscoped(16)
    val chatUrlProvider: c_2<String?> = unscoped(38)
    val webSocketUrlProvider: c_2<String?> = unscoped(45)
    val mainUrlProvider: c_2<String> = unscoped(56)
    val badgesUrlProvider: c_2<String> = unscoped(72)
    val filesUrlProvider: c_2<String> = unscoped(84)

    // Build identity
    override val managerFunctionsProvider: c_2<ManagerFunctions> = unscoped(4)
    private val managerFunctionsInstanceProvider: c_2<ManagerFunctions> = scoped(5)
    val timeoutProvider: c_2<Long> = unscoped(30)
    val appIdProvider: c_2<Int> = unscoped(31)
    val configStringProvider: c_2<String> = unscoped(32)
    override val appSkuProvider: c_2<String> = unscoped(33)
    val clientInfoProvider: c_2<ClientInfo> = scoped(29)

    // Preferences and sessions
    val preferencesManagerProvider: c_2<SharedPreferencesManager> = scoped(7)
    val sharedPreferencesProvider: c_2<SharedPreferences> = scoped(22)
    val preferenceStoreProvider: c_2<PreferenceStore> = scoped(21)
    val sessionStoreProvider: c_2<SessionStore> = scoped(62)
    /** The settings the sync repository reads. */
    private val syncSettingsProvider: c_2<SharedPreferencesManager> = scoped(6)
    val urlStoreProvider: c_2<UrlStore> = scoped(75)

    // Coroutines
    val dispatcherProvider: c_2<CoroutineDispatcher> = scoped(28)
    val scopeProvider: c_2<CoroutineScope> = scoped(27)
    override val applicationScopeProvider: c_2<CoroutineScope>
        get() = scopeProvider

    // Rooms, sync, locale
    /**
     * The rooms token is the signed-in session's access token (empty when signed out). It is read
     * when the rooms configuration is built, and the rooms clients keep the configuration they
     * were built with.
     */
    private val roomsTokenProvider: c_2<String> = c_2 { sessionStoreProvider.get().token.orEmpty() }
    val roomsConfigProvider: c_2<RoomsConfig> = unscoped(2)
    private val roomsDataSourceProvider: c_2<RoomsDataSource> = scoped(9)
    val syncRepositoryProvider: c_2<SyncRepository> = scoped(10)
    val roomsApiProvider: c_2<ClassesApi> = scoped(11)
    val localeRepositoryProvider: c_2<LocaleRepository> = scoped(17)
    val countryInfoProvider: c_2<CountryInfo> = scoped(18)
    private val storageSourceProvider: c_2<CacheRepository> = scoped(23)
    val cacheConfigProvider: c_2<CacheConfig> = scoped(24)

    // Shared locks: one mutex per binding
    val syncStateProvider: c_2<Mutex> = scoped(19)
    val countryStateProvider: c_2<Mutex> = scoped(20)
    /**
     * The switch has no branch of its own for the region lock; it is built by the country lock's
     * branch but scoped apart, so it is a mutex of its own.
     */
    val regionStateProvider: c_2<Mutex> = scoped(20)
    val feedbackStateProvider: c_2<Mutex> = scoped(61)
    val documentsStateProvider: c_2<Mutex> = scoped(87)

    // Chat
    val classDataSourceProvider: c_2<ClassDataSource> = scoped(35)
    val chatApiProvider: c_2<ChatApi> = scoped(36)
    val messagesListDbProvider: c_2<MessagesListDB> = scoped(42)
    val messageRepositoryProvider: c_2<MessageDao> = scoped(41)
    val chatRepositoryProvider: c_2<ChatDao> = scoped(43)
    val smsViewModelProvider: c_2<SmsDao> = scoped(44)

    // Announcements (broadcasts) and alerts
    val broadcastInteractorProvider: c_2<BroadcastInteractor> = scoped(46)
    val broadcastDataProvider: c_2<BroadcastDataSource> = scoped(47)
    val broadcastLocalProvider: c_2<BroadcastLocalStore> = scoped(48)
    val broadcastApiProvider: c_2<BroadcastApi> = scoped(49)
    val broadcastCacheProvider: c_2<BroadcastCache> = scoped(51)
    val alertsApiProvider: c_2<AlertsApi> = scoped(53)
    val broadcastControllerProvider: c_2<BroadcastController> = scoped(67)

    // Workers
    override val assignmentWorkerProvider: c_2<SwitchingFactory> = scoped(34)
    override val announcementsWorkerProvider: c_2<SwitchingFactory> = scoped(52)
    override val messageThreadWorkerProvider: c_2<SwitchingFactory> = scoped(54)

    // Databases, status, directory, contacts, settings, badges, logs, files, documents
    val blackHatDbProvider: c_2<BlackHatDb> = scoped(59)
    val blackHatDaoProvider: c_2<BlackHatDao> = scoped(58)
    val chatLogDaoProvider: c_2<ChatLogDao> = scoped(78)
    val noticeDaoProvider: c_2<NoticeDao> = scoped(79)
    val statusRepositoryProvider: c_2<StatusRepository> = scoped(60)
    val directoryRepositoryProvider: c_2<DirectoryRepository> = scoped(63)
    val directoryApiProvider: c_2<DirectoryApi> = scoped(64)
    val contactsCacheProvider: c_2<ContactsCache> = scoped(65)
    val contactsRepositoryProvider: c_2<ContactsRepository> = scoped(68)
    val settingsInteractorProvider: c_2<SettingsInteractor> = scoped(69)
    val badgesRepositoryProvider: c_2<BadgesRepository> = scoped(70)
    val badgesDataSourceProvider: c_2<BadgesDataSource> = scoped(71)
    val infoApiProvider: c_2<InfoApi> = scoped(74)
    val logRepositoryProvider: c_2<LogRepository> = scoped(76)
    val logLocalSourceProvider: c_2<LogLocalSource> = scoped(77)
    val logCacheProvider: c_2<LogCache> = scoped(80)
    val logApiProvider: c_2<LogApi> = scoped(81)
    val filesUploadApiProvider: c_2<FilesUploadApi> = scoped(82)
    val filesApiProvider: c_2<FilesApi> = scoped(85)
    val docsRepositoryProvider: c_2<DocsRepository> = scoped(86)

    // Feature flags and the app's own lifecycle observer
    val featureFlagsClientProvider: c_2<t_2> = scoped(66)
    val appLifecycleObserverProvider: c_2<AppLifecycleObserver> = scoped(26)

    // Bindings from outside the switching provider
    override val analyticsProvider: c_2<AnalyticsManager> =
        DoubleCheck { AnalyticsManager(applicationContextModule.B) }
    override val trackerProvider: c_2<EventTracker> = DoubleCheck { EventTracker(analyticsProvider.get()) }
    override val networkMonitorProvider: c_2<SettingsFragmentBinding> =
        DoubleCheck { SettingsFragmentBinding(applicationContextModule.B) }

    /**
     * WorkManager for the application. No startup provider initializes it in this app, so the
     * first get() does, with the default configuration, unless something already has.
     */
    override val workManagerProvider: c_2<WorkScheduler> = DoubleCheck {
        val context = applicationContextModule.B
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, Configuration.Builder().build())
        }
        WorkManager.getInstance(context)
    }

    /** The signed-in user, read through the platform API. */
    private val getAuthUserUseCaseProvider: c_2<GetAuthUserUseCase> =
        DoubleCheck { GetAuthUserUseCase(apiClient().create(UserApi::class.java)) }

    /** The Rooms side's classes, one cache for every screen that reads or loads them. */
    val classesRepositoryProvider: c_2<ClassesRepository> = DoubleCheck { ClassesRepository(roomsApiProvider.get()) }

    /** The view models the component's controllers keep, for as long as the application lives. */
    private val viewModelStore = ViewModelStore()

    override fun dataRepository(): SyncRepository = syncRepositoryProvider.get()

    /** The platform API's Retrofit: the API base URL with the API client. */
    override fun apiClient(): Retrofit = secondaryRetrofitProvider.get()

    override fun coreDispatchers(): CoroutineDispatcher = dispatcherProvider.get()

    override fun localStorage(): SharedPreferencesManager = preferencesManagerProvider.get()

    override fun coroutineScope(): CoroutineScope = scopeProvider.get()

    /** The settings the sections interceptor reads the chosen sections from. */
    fun sectionsStore(): SharedPreferencesManager = preferencesManagerProvider.get()

    fun getAuthUserUseCase(): GetAuthUserUseCase = getAuthUserUseCaseProvider.get()

    /** The selected school, home section and ward: one for the application, so every reader sees a change. */
    val currentSelection by lazy { sections.CurrentSelection(preferencesManagerProvider.get().preferences) }

    fun userSession(): SessionStore = sessionStoreProvider.get()

    fun viewModelStoreHolder(): ViewModelStore = viewModelStore

    /** The announcements connection: the main URL with the chat client, as the main Retrofit. */
    fun connector(): Connector = Connector(mainUrlProvider.get(), chatOkHttpClientProvider.get())

    /** Contacts are looked up in the directory. */
    fun contactsSource(): DirectoryRepository = directoryRepositoryProvider.get()

    fun settingsRepository(): SharedPreferencesManager = preferencesManagerProvider.get()

    fun webSocketFactory(): WebSocketFactory =
        WebSocketFactory(webSocketUrlProvider.get().orEmpty(), chatOkHttpClientProvider.get(), 0)

    companion object {
        /** The component of the application that [supplier] carries. */
        @JvmStatic
        fun create(supplier: e_2): AppComponent = AppComponent(ApplicationModule(supplier.application))

        @JvmStatic
        fun accessSharedModule(component: AppComponent): SharedModule = component.sharedModule

        @JvmStatic
        fun accessBadgesModule(component: AppComponent): BadgesModule = component.badgesModule

        @JvmStatic
        fun accessApplicationContextModule(component: AppComponent): ApplicationModule =
            component.applicationContextModule

        @JvmStatic
        fun accessManagerFunctionsProvider(component: AppComponent): c_2<ManagerFunctions> =
            component.managerFunctionsInstanceProvider

        @JvmStatic
        fun accessPreferencesManagerProvider(component: AppComponent): c_2<SharedPreferencesManager> =
            component.preferencesManagerProvider

        @JvmStatic
        fun accessRoomsDataSourceProvider(component: AppComponent): c_2<RoomsDataSource> =
            component.roomsDataSourceProvider

        @JvmStatic
        fun accessRetrofitProvider(component: AppComponent): c_2<Retrofit> = component.retrofitProvider

        /** The session store the auth interceptor signs requests from. */
        @JvmStatic
        fun accessConnector(component: AppComponent): SessionStore = component.sessionStoreProvider.get()

        @JvmStatic
        fun accessChatSession(component: AppComponent): SessionStore = component.sessionStoreProvider.get()

        @JvmStatic
        fun accessRoomsTokenProvider(component: AppComponent): c_2<String> = component.roomsTokenProvider

        @JvmStatic
        fun accessRoomsApi(component: AppComponent): ClassesApi = component.roomsApiProvider.get()

        @JvmStatic
        fun accessRoomsMapper(component: AppComponent): CommonMapper = CommonMapper()

        @JvmStatic
        fun accessStorageSourceProvider(component: AppComponent): c_2<CacheRepository> =
            component.storageSourceProvider

        @JvmStatic
        fun accessSyncSettingsProvider(component: AppComponent): c_2<SharedPreferencesManager> =
            component.syncSettingsProvider

        /** The locale repository's reader of the preference store (mode 0). */
        @JvmStatic
        fun accessPreferenceReader(component: AppComponent): PreferenceReader =
            PreferenceReader(component.preferenceStoreProvider.get(), 0)
    }
}
