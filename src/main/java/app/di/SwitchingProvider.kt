/*
 * Resolves one dependency of the app's object graph per call. The constructor stores a component
 * and a switch id, and get() picks the branch for that id and builds the value from the
 * component's providers and module accessors. Branches reach each other only through those
 * providers, so building a Retrofit service pulls its base URL, converter factory and HTTP client
 * through their own provider calls. Several ids return a fixed string or number, some only after
 * resolving a provider first. The branch that sets up the LaunchDarkly client runs its
 * initialization inline, waits on the result with a fixed timeout, and falls back to a stored
 * client when that wait fails.
 */
package app.di

import Tl.H_2
import Tl.I_2
import alerts.AlertsApi
import badges.BadgesDataSource
import badges.BadgesRepository
import badgesauth.BadgesInterceptor
import broadcastdata.BroadcastDataSource
import broadcastdomain.BroadcastInteractor
import broadcastlocal.BroadcastLocalStore
import broadcastremote.BroadcastApi
import broadcastremote.BroadcastCache
import broadcastrepo.BroadcastRepository
import broadcastui.BroadcastController
import cache.CacheConfig
import cachestore.CacheRepository
import chatapi.ChatApi
import chatdi.ChatModule
import classes.ClassDataSource
import client.ClientDefaults
import client.ClientInfo
import com.branelor.chat.provider.repository.local.MessagesListDB
import com.branelor.db.BlackHatDb
import com.google.android.gms.internal.measurement.L_2
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.D_2
import com.launchdarkly.sdk.android.LaunchDarklyException
import com.launchdarkly.sdk.android.s_2
import com.launchdarkly.sdk.android.t_2
import common.CommonMapper
import common.StreamScope
import connection.Connector
import contacts.ContactsRepository
import contactscache.ContactsCache
import countries.CountryInfo
import directory.DirectoryApi
import directory.DirectoryRepository
import docs.DocsRepository
import factories.ProvidesMethods
import files.FilesApi
import files.FilesUploadApi
import formatting.TimeFormatter
import info.InfoApi
import interceptors.AuthInterceptor
import interceptors.SectionsRequestInterceptor
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import ki.u0_2
import lifecycle.AppLifecycleObserver
import locale.LocaleRepository
import logs.LogRepository
import logsapi.LogApi
import logscache.LogCache
import logslocal.LogLocalSource
import manager.ManagerFunctions
import mapping.MessageMapper
import modules.SharedModule
import prefs.PreferenceReader
import preferences.SharedPreferencesManager
import remote.RemoteDataSource
import remote.ServiceBuilder
import remote.StoreFactory
import rooms.RoomsConfig
import rooms.RoomsDataSource
import session.SessionStore
import settingsdomain.SettingsInteractor
import status.StatusRepository
import store.PreferenceStore
import support.SupportModule
import sync.SyncRepository
import urls.UrlStore
import verifier.BadgesHostnameVerifier
import websocket.WebSocketFactory

/**
 * Dagger switching provider: builds the dependency selected by [switchId] from [component].
 */
@Suppress("UNCHECKED_CAST")
class SwitchingProvider<T>(
    @JvmField val component: AppComponent,
    @JvmField val switchId: Int,
) : Vk.c_2<T> {
    /**
     * Each call runs the matching branch again, and this class keeps no instance between calls, so
     * any single-instance behaviour has to come from how the component wraps this provider. The
     * result is cast unchecked to T, so pairing a switch id with the wrong T fails only where the
     * caller uses the value, not here. Any id outside the listed branches throws AssertionError
     * carrying the id.
     */
    override fun get(): T =
        when (switchId) {
            0 -> {
              ProvidesMethods.provideApiOkHttpClient(
                      AppComponent.accessSharedModule(component),
                      component.okHttpClientProvider.get(),
                      component.authInterceptorProvider.get(),
                      component.profilerInterceptorProvider.get(),
                      component.debugInterceptorProvider.get()) as T
            }
            // The rooms client takes the rooms config and the rooms data source where case 0
            // passes the auth interceptor; the profiler and debug interceptors are shared by both.
            1 -> {
              ProvidesMethods.provideRoomsOkHttpClient(
                      AppComponent.accessSharedModule(component),
                      component.roomsConfigProvider.get(),
                      component.profilerInterceptorProvider.get(),
                      AppComponent.accessRoomsDataSourceProvider(component).get(),
                      component.debugInterceptorProvider.get()) as T
            }
            // The same RoomsConfig type is read back through roomsConfigProvider in cases 1 and
            // 12, so this constructor's two inputs reach both the rooms client and the Retrofit
            // instance.
            2 -> {
              RoomsConfig(AppComponent.accessRoomsTokenProvider(component).get(), component.apiUrlProvider.get()) as T
            }
            // requireRoomsManager is called only for its effect: its result is dropped, and the
            // branch returns a fixed base URL afterwards.
            3 -> {
              ProvidesMethods.requireRoomsManager(AppComponent.accessSharedModule(component), component.managerFunctionsProvider.get())
              "https://rooms-api.services.platform.example/" as T
            }
            // Returns the very ManagerFunctions instance it hands to requireManagerFunctions, so
            // the badges-module check runs before the value reaches the caller.
            4 -> {
              val badgesModule = AppComponent.accessBadgesModule(component)
              val managerFunctions = AppComponent.accessManagerFunctionsProvider(component).get()
              ProvidesMethods.requireManagerFunctions(badgesModule, managerFunctions)
              managerFunctions as T
            }
            // A new ManagerFunctions is constructed on every call; whether other bindings share
            // one depends on the providers that wrap this id.
            5 -> {
              ManagerFunctions() as T
            }
            6 -> {
              ProvidesMethods.provideStoredSettings(component.appModule, AppComponent.accessPreferencesManagerProvider(component).get()) as T
            }
            7 -> {
              SharedPreferencesManager(ProvidesMethods.provideApplication(AppComponent.accessApplicationContextModule(component))) as T
            }
            8 -> {
              ProvidesMethods.provideHttpLoggingInterceptor(AppComponent.accessSharedModule(component)) as T
            }
            9 -> {
              RoomsDataSource(AppComponent.accessRoomsApi(component), AppComponent.accessRoomsMapper(component)) as T
            }
            // CommonMapper is built here rather than taken from a provider, so each SyncRepository
            // gets its own mapper.
            10 -> {
              SyncRepository(AppComponent.accessStorageSourceProvider(component).get(),
                      CommonMapper(),
                      component.syncStateProvider.get(),
                      AppComponent.accessSyncSettingsProvider(component).get()) as T
            }
            11 -> {
              ProvidesMethods.provideRetrofitService(component.appModule, AppComponent.accessRetrofitProvider(component).get()) as T
            }
            // This Retrofit gets the rooms config and the two interceptors directly instead of a
            // finished HTTP client.
            12 -> {
              ProvidesMethods.provideRetrofit(component.appModule,
                      component.apiUrlProvider.get(),
                      component.gsonConverterFactoryProvider.get(),
                      component.roomsConfigProvider.get(),
                      component.profilerInterceptorProvider.get(),
                      component.debugInterceptorProvider.get()) as T
            }
            13 -> {
              ProvidesMethods.provideGsonConverterFactory(AppComponent.accessSharedModule(component)) as T
            }
            // This binding yields null; because of the unchecked cast, callers receive a null T
            // and have to accept it.
            14 -> {
              null as T
            }
            15 -> {
              ProvidesMethods.provideApiBaseUrl(component.storageModule) as T
            }
            16 -> {
              ProvidesMethods.provideArticlesUrl(component.storageModule) as T
            }
            17 -> {
              LocaleRepository(component.countryInfoProvider.get(), AppComponent.accessPreferenceReader(component), component.syncStateProvider.get()) as T
            }
            18 -> {
              CountryInfo(component.syncStateProvider.get(), component.countryStateProvider.get(), component.regionStateProvider.get()) as T
            }
            // Ids 19, 20, 61 and 87 all resolve to the result of the same call, made anew on each
            // get().
            19 -> {
              Ql.d_2.a() as T
            }
            20 -> {
              Ql.d_2.a() as T
            }
            21 -> {
              PreferenceStore(component.sharedPreferencesProvider.get()) as T
            }
            22 -> {
              // Encrypted shared preferences (AES256-SIV keys, AES256-GCM values)
              val context = AppComponent.accessApplicationContextModule(component).B
              D_2.f(context)
              K3.d_2.a(K3.e_2.a(K3.e_2.a), context, K3.b_2.AES256_SIV, K3.c_2.AES256_GCM) as T
            }
            // Passes a fresh StreamScope and SharedModule on every call, together with the same
            // static dispatcher value that case 28 returns.
            23 -> {
              val context = component.applicationContextModule.B
              D_2.f(context)
              val dispatcher = Pl.d_2.C
              D_2.f(dispatcher)
              CacheRepository(StoreFactory(context, dispatcher, StreamScope(0)), SharedModule(15), component.cacheConfigProvider.get()) as T
            }
            24 -> {
              // Each call creates a new config whose only setting is its items list, taken from
              // gl.w_2.A.
              val config = CacheConfig()
              config.items = gl.w_2.A
              config as T
            }
            25 -> {
              AuthInterceptor(AppComponent.accessConnector(component)) as T
            }
            26 -> {
              AppLifecycleObserver(ProvidesMethods.provideApplication(AppComponent.accessApplicationContextModule(component))) as T
            }
            27 -> {
              val dispatcher = component.dispatcherProvider.get()
              Il.B_2.b(u0_2.B(Il.B_2.d(), dispatcher)) as T
            }
            // Returns the static dispatcher Pl.d_2.C itself, the same value case 23 passes to its
            // StoreFactory.
            28 -> {
              val dispatcher = Pl.d_2.C
              D_2.f(dispatcher)
              dispatcher as T
            }
            29 -> {
              val context = AppComponent.accessApplicationContextModule(component).B
              D_2.f(context)
              ClientInfo(context, component.timeoutProvider.get(), component.appIdProvider.get(), component.configStringProvider.get()) as T
            }
            // Ids 30, 31, 33 and 56 resolve managerFunctionsProvider and then return a fixed
            // value, so any work done in building that object happens before the constant is
            // handed out.
            30 -> {
              component.managerFunctionsProvider.get()
              5000L as T
            }
            31 -> {
              component.managerFunctionsProvider.get()
              4931 as T
            }
            32 -> {
              "4.3.0" as T
            }
            33 -> {
              component.managerFunctionsProvider.get()
              "1054KY" as T
            }
            34 -> {
              // Wraps this provider itself together with index 0; ids 52 and 54 do the same with
              // indexes 1 and 2.
              SwitchingFactory(this, 0) as T
            }
            // New MessageMapper and TimeFormatter(24) objects are made on each call, while the
            // API, the three database objects, the WebSocket factory and the session come from the
            // component.
            35 -> {
              ClassDataSource(component.chatApiProvider.get(),
                      MessageMapper(),
                      component.messageRepositoryProvider.get(),
                      component.chatRepositoryProvider.get(),
                      component.smsViewModelProvider.get(),
                      component.webSocketFactory(),
                      TimeFormatter(24),
                      AppComponent.accessChatSession(component)) as T
            }
            36 -> {
              // The ChatApi implementation is created from whatever Retrofit chatRetrofitProvider
              // supplies, so its base URL and client are fixed by that provider.
              val api = component.chatRetrofitProvider.get().create(ChatApi::class.java)
              D_2.f(api)
              api as T
            }
            // Setup runs in this order: base URL, converter factory, client, and build() is called
            // only after all three are set. Cases 50, 55 and 83 repeat this shape with other URLs
            // and clients.
            37 -> {
              val converterFactory = component.gsonConverterFactoryProvider.get()
              val url = component.chatUrlProvider.get()
              val okHttpClient = component.chatOkHttpClientProvider.get()
              val builder = ServiceBuilder(14)
              builder.baseUrl(url)
              builder.addConverterFactory(converterFactory)
              builder.client(okHttpClient)
              builder.build() as T
            }
            38 -> {
              // Null is passed as the default, so the result is null when "chat_url" has never
              // been stored.
              component.preferencesManagerProvider.get().getString("chat_url", null) as T
            }
            // The auth and sections interceptors are always added, auth first. The debug
            // interceptor is appended only when its provider gives a non-null value, so the client
            // is still built when debug support is absent.
            39 -> {
              val authInterceptor = component.authInterceptorProvider.get()
              val sectionsInterceptor = component.sectionsInterceptorProvider.get()
              component.profilerInterceptorProvider.get()
              val debugInterceptor = component.debugInterceptorProvider.get()
              val builder = component.okHttpClientProvider.get().a()
              builder.a(authInterceptor)
              builder.a(sectionsInterceptor)
              if (debugInterceptor != null) {
                  builder.a(debugInterceptor)
              }
              I_2(builder) as T
            }
            40 -> {
              SectionsRequestInterceptor(component.sectionsStore()) as T
            }
            41 -> {
              // Ids 41, 43 and 44 take their objects from the database returned by
              // messagesListDbProvider instead of opening their own, so all three share that one
              // database instance's connection.
              val repository = component.messagesListDbProvider.get().messageRepository()
              D_2.f(repository)
              repository as T
            }
            42 -> {
              val context = Wh.b_2.y(component.applicationContextModule.B)
              D_2.f(context)
              // Opens the database file "messages_list.db" from the application context of the
              // resolved context, not from the context object itself.
              val builder = P5.i0_2.l(context.applicationContext, MessagesListDB::class.java, "messages_list.db")
              builder.l = false
              builder.m = true
              builder.b() as T
            }
            43 -> {
              val repository = component.messagesListDbProvider.get().chatRepository()
              D_2.f(repository)
              repository as T
            }
            44 -> {
              val viewModel = component.messagesListDbProvider.get().smsViewModel()
              D_2.f(viewModel)
              viewModel as T
            }
            45 -> {
              val preferences = component.preferencesManagerProvider.get()
              // Two preferences are chained. A stored "graphql_websockets_url" wins; otherwise the
              // stored "ws_chat_url" is used; when neither is stored the result is null.
              preferences.getString("graphql_websockets_url", preferences.getString("ws_chat_url", null)) as T
            }
            46 -> {
              // The BroadcastRepository is built inline from the API and cache providers, so it is
              // not shared with any other binding.
              BroadcastInteractor(component.broadcastDataProvider.get(),
                      BroadcastRepository(component.broadcastApiProvider.get(), component.broadcastCacheProvider.get())) as T
            }
            47 -> {
              // PreferenceReader gets argument 2 here and 1 in case 77; both instances wrap the
              // same preferenceStoreProvider value.
              BroadcastDataSource(component.broadcastLocalProvider.get(), PreferenceReader(component.preferenceStoreProvider.get(), 2)) as T
            }
            48 -> {
              BroadcastLocalStore() as T
            }
            49 -> {
              val api = L_2.j(component.mainRetrofitProvider.get(), "retrofit", BroadcastApi::class.java, "create(...)") as BroadcastApi
              D_2.f(api)
              api as T
            }
            50 -> {
              // Unlike case 55, which pairs the API base URL with the API client, this Retrofit
              // pairs the main URL with the chat HTTP client.
              val converterFactory = component.gsonConverterFactoryProvider.get()
              val url = component.mainUrlProvider.get()
              val okHttpClient = component.chatOkHttpClientProvider.get()
              val builder = ServiceBuilder(14)
              builder.baseUrl(url)
              builder.addConverterFactory(converterFactory)
              builder.client(okHttpClient)
              builder.build() as T
            }
            51 -> {
              BroadcastCache() as T
            }
            52 -> {
              SwitchingFactory(this, 1) as T
            }
            53 -> {
              val api = L_2.j(component.mainRetrofitProvider.get(), "retrofit", AlertsApi::class.java, "create(...)") as AlertsApi
              D_2.f(api)
              api as T
            }
            54 -> {
              SwitchingFactory(this, 2) as T
            }
            55 -> {
              val converterFactory = component.gsonConverterFactoryProvider.get()
              val url = component.apiBaseUrlProvider.get()
              val okHttpClient = component.apiOkHttpClientProvider.get()
              val builder = ServiceBuilder(14)
              builder.baseUrl(url)
              builder.addConverterFactory(converterFactory)
              builder.client(okHttpClient)
              builder.build() as T
            }
            56 -> {
              component.managerFunctionsProvider.get()
              "https://platform.example/api/" as T
            }
            57 -> {
              // Same as case 39 but without the auth interceptor: only the sections interceptor
              // and, when present, the debug interceptor are added.
              val sectionsInterceptor = component.sectionsInterceptorProvider.get()
              component.profilerInterceptorProvider.get()
              val debugInterceptor = component.debugInterceptorProvider.get()
              val builder = component.okHttpClientProvider.get().a()
              builder.a(sectionsInterceptor)
              if (debugInterceptor != null) {
                  builder.a(debugInterceptor)
              }
              I_2(builder) as T
            }
            58 -> {
              // Ids 58, 78 and 79 each ask blackHatDbProvider's database for a DAO on every call
              // rather than building their own.
              val dao = component.blackHatDbProvider.get().blackHatDao()
              D_2.f(dao)
              dao as T
            }
            59 -> {
              val application = Wh.b_2.y(component.applicationContextModule.B)
              D_2.f(application)
              // The database file is named "blackhat_db" and is built from the resolved
              // application object.
              val builder = P5.i0_2.l(application, BlackHatDb::class.java, "blackhat_db")
              builder.l = false
              builder.m = true
              builder.b() as T
            }
            60 -> {
              StatusRepository(component.feedbackStateProvider.get()) as T
            }
            61 -> {
              Ql.d_2.a() as T
            }
            62 -> {
              SessionStore(component.preferenceStoreProvider.get()) as T
            }
            63 -> {
              // Mixes provider values with direct component calls (userSession and
              // getAuthUserUseCase) and a fresh SupportModule(4) on every call.
              DirectoryRepository(component.authInterceptorProvider.get(),
                      component.directoryApiProvider.get(),
                      SupportModule(4),
                      component.scopeProvider.get(),
                      component.userSession(),
                      component.preferencesManagerProvider.get(),
                      component.getAuthUserUseCase()) as T
            }
            64 -> {
              val api = L_2.j(component.mainRetrofitProvider.get(), "retrofit", DirectoryApi::class.java, "create(...)") as DirectoryApi
              D_2.f(api)
              api as T
            }
            65 -> {
              ContactsCache() as T
            }
            66 -> {
              val application = Wh.b_2.y(component.applicationContextModule.B)
              D_2.f(application)
              // The same StreamScope goes into the config below. mobileKeys holds the single entry
              // "default", so the creation loop further down builds exactly one client.
              val streamScope = StreamScope(0)
              val mobileKeys = HashMap<String, String>()
              mobileKeys["default"] = "YOUR_LAUNCHDARKLY_MOBILE_KEY"
              val endpoints = Rf.c_2(com.launchdarkly.sdk.android.B_2.a, com.launchdarkly.sdk.android.B_2.b,
                      com.launchdarkly.sdk.android.B_2.c, 16, false)
              val config = com.launchdarkly.sdk.android.v_2(mobileKeys, endpoints,
                      com.launchdarkly.sdk.android.h_2(2),
                      com.launchdarkly.sdk.android.h_2(0),
                      com.launchdarkly.sdk.android.h_2(1),
                      false, streamScope)
              // The evaluation context is built before initialization and checked first, so an
              // invalid one ends the process before any store or client exists.
              val context = LDContext.a(com.launchdarkly.sdk.i_2(com.launchdarkly.sdk.h_2("")))
              t_2.k(config)
              (t_2.i().B as Xi.a)
                      .f(0, 2, "Initializing Client and waiting up to {} for initialization to complete")
              // Client initialization: creates one client per mobile key, then starts each of them
              val future: Future<*> = run initialization@{
                  // An invalid context returns early with a LaunchDarklyException wrapped in w_2.
                  // Its message ends with the reason from context.c() in parentheses.
                  if (!context.o()) {
                      val reason = context.c() + ")"
                      val message = "Client initialization requires a valid evaluation context (" + reason
                      return@initialization com.launchdarkly.sdk.android.w_2(0, LaunchDarklyException(message))
                  }
                  val logger = t_2.k(config)
                  val resultFuture = s_2()
                  var primaryClient: t_2? = null
                  run setup@{
                      // Holding the lock on t_2.I makes the check of t_2.F and its later
                      // assignment one step, so two concurrent first calls cannot both build a set
                      // of clients.
                      synchronized(t_2.I) {
                          // A repeated initialization returns the existing "default" entry of
                          // t_2.F wrapped in w_2 instead of building new clients.
                          if (t_2.F != null) {
                              logger.x("LDClient.init() was called more than once! returning primary instance.")
                              return@initialization com.launchdarkly.sdk.android.w_2(1, t_2.F.get("default") as t_2?)
                          }
                          val eventsHelper = com.launchdarkly.sdk.android.e_2(logger)
                          val connectivity = com.launchdarkly.sdk.android.c_2(application, eventsHelper, logger)
                          val storeFactory = com.google.gson.internal.e_2(3, application)
                          val persistence = com.launchdarkly.sdk.android.k_2(storeFactory, logger)
                          pm.a.F(storeFactory, logger)
                          val plugins = ArrayList<Yi.a>()
                          plugins.add(Yi.a())
                          var index = 0
                          while (index < plugins.size - 1) {
                              plugins[index]
                              index++
                              plugins[index]
                          }
                          val plugin = plugins[0]
                          t_2.G = ChatModule(0)
                          t_2.H = SharedModule(persistence)
                          val clients = HashMap<String, t_2>()
                          // Each entry of mobileKeys gets its own data store and client, stored
                          // under its map key. A client whose key value equals the "default" entry
                          // of config.a becomes the primary one handed to the listener.
                          for ((key, value) in mobileKeys) {
                              val client = try {
                                  val dataStore = com.launchdarkly.sdk.android.C_2(persistence, value)
                                  val created = t_2(connectivity, plugin, eventsHelper, dataStore, context, config, value, key)
                                  clients[key] = created
                                  created
                              } catch (e: LaunchDarklyException) {
                                  resultFuture.c(e)
                                  return@setup
                              }
                              if (value == config.a.get("default")) {
                                  primaryClient = client
                              }
                          }
                          // The map is published only after every client is built, so t_2.F never
                          // holds a partial set.
                          t_2.F = clients
                      }
                      // The counter starts at the number of entries in config.a, one in this
                      // setup. It goes to the listener together with resultFuture and the primary
                      // client, and every connection start reports to that listener.
                      val remaining = AtomicInteger(config.a.size)
                      val listener = com.launchdarkly.sdk.android.l(remaining, resultFuture, primaryClient)
                      for (client in t_2.F.values as Collection<t_2>) {
                          val connectivityManager = client.D
                          val started = synchronized(connectivityManager) {
                              // The start is attempted only when m is not set, and getAndSet(true)
                              // on l lets just the first caller through. started is true only if
                              // c(true, listener) also returns true.
                              !connectivityManager.m.get() && !connectivityManager.l.getAndSet(true) &&
                                  connectivityManager.c(true, listener)
                          }
                          // Only a client whose start went ahead queues an identify event, stamped
                          // with the current time and the evaluation context.
                          if (started) {
                              val eventsManager = client.C
                              val currentTimeMillis = System.currentTimeMillis()
                              val identifyEvent = cj.p_2(currentTimeMillis, context)
                              val eventProcessor = eventsManager.A
                              if (!eventProcessor.G.get()) {
                                  // A successful offer moves on to the next client; a rejected one
                                  // falls through to the warning below.
                                  if (eventProcessor.B.offer(cj.g_2(1, identifyEvent, false))) {
                                      continue
                                  }
                                  // L is set to true before it is tested, so the dropped-events
                                  // warning is logged only when L was still false. Repeated
                                  // rejections do not repeat the message.
                                  val alreadyWarned = eventProcessor.L
                                  eventProcessor.L = true
                                  if (!alreadyWarned) {
                                      eventProcessor.M.x("Events are being produced faster than they can be processed; some events will be dropped")
                                  }
                              }
                          }
                      }
                  }
                  resultFuture
              }
              // With a timeout of zero, get() does not wait: by the Future contract, unless the
              // future is already complete it throws TimeoutException, and the branch then falls
              // back to the "default" client in t_2.F.
              val timeoutSeconds = 0L
              val client = try {
                  future.get(timeoutSeconds, TimeUnit.SECONDS) as t_2?
              } catch (e: InterruptedException) {
                  t_2.i().k("Exception during Client initialization: {}", e)
                  t_2.i().h(e.stackTraceToString())
                  t_2.F.get("default") as t_2?
              } catch (e: ExecutionException) {
                  t_2.i().k("Exception during Client initialization: {}", e)
                  t_2.i().h(e.stackTraceToString())
                  t_2.F.get("default") as t_2?
              } catch (e: TimeoutException) {
                  (t_2.i().B as Xi.a)
                          .f(0, 3, "Client did not successfully initialize within {} seconds. It could be taking longer than expected to start up")
                  t_2.F.get("default") as t_2?
              }
              D_2.f(client)
              client as T
            }
            67 -> {
              BroadcastController(component.viewModelStoreHolder(),
                      component.connector(),
                      component.broadcastInteractorProvider.get(),
                      component.authInterceptorProvider.get(),
                      component.getAuthUserUseCase()) as T
            }
            68 -> {
              val source = component.contactsSource()
              val cache = component.contactsCacheProvider.get()
              ContactsRepository(cache, source) as T
            }
            69 -> {
              SettingsInteractor(component.settingsRepository()) as T
            }
            70 -> {
              BadgesRepository(component.badgesDataSourceProvider.get(), component.dispatcherProvider.get()) as T
            }
            71 -> {
              // Connector and WebSocketFactory each call badgesUrlProvider and
              // badgesOkHttpClientProvider separately, so they share a URL and client only if
              // those providers return the same instances.
              val connector = Connector(component.badgesUrlProvider.get(), component.badgesOkHttpClientProvider.get())
              val appId = component.appIdProvider.get()
              val webSocketFactory = WebSocketFactory(component.badgesUrlProvider.get(), component.badgesOkHttpClientProvider.get(), 1)
              val mapper = CommonMapper(0)
              val getAuthUserUseCase = component.getAuthUserUseCase()
              BadgesDataSource(connector, appId, getAuthUserUseCase, webSocketFactory, mapper) as T
            }
            72 -> {
              val preferences = component.preferencesManagerProvider.get()
              val defaultUrl = "https://badges-api.appsync.example/graphql"
              // An empty stored string falls back as well. For example, a stored value of length 0
              // fails the length check and the default URL is returned; a missing key yields the
              // default directly.
              val url = preferences.getString("badges_url", defaultUrl)
              (if (url.length > 0) url else defaultUrl) as T
            }
            73 -> {
              // This client starts from a new builder with ClientDefaults applied instead of the
              // shared base client. The only interceptor added is the badges one, and none of the
              // interceptors from cases 39 or 57 are attached.
              val badgesInterceptor = BadgesInterceptor(component.getAuthUserUseCase())
              component.profilerInterceptorProvider.get()
              component.debugInterceptorProvider.get()
              val builder = H_2()
              ClientDefaults.configure(builder)
              // Changing the hostname verifier resets the certificate chain cleaner
              val hostnameVerifier = BadgesHostnameVerifier()
              if (hostnameVerifier != builder.u) {
                  builder.C = null
              }
              builder.u = hostnameVerifier
              builder.a(badgesInterceptor)
              I_2(builder) as T
            }
            74 -> {
              val api = L_2.j(component.mainRetrofitProvider.get(), "retrofit", InfoApi::class.java, "create(...)") as InfoApi
              D_2.f(api)
              api as T
            }
            75 -> {
              UrlStore(component.preferencesManagerProvider.get()) as T
            }
            76 -> {
              // RemoteDataSource is filled through its api and mapper properties after
              // construction, and both are set before it reaches LogRepository.
              val localSource = component.logLocalSourceProvider.get()
              val api = component.logApiProvider.get()
              val mapper = CommonMapper(0)
              val remoteDataSource = RemoteDataSource()
              remoteDataSource.api = api
              remoteDataSource.mapper = mapper
              LogRepository(localSource, remoteDataSource) as T
            }
            77 -> {
              // A fresh StreamScope, and a PreferenceReader built with argument 1, are created for
              // every LogLocalSource.
              LogLocalSource(component.chatLogDaoProvider.get(),
                      component.noticeDaoProvider.get(),
                      StreamScope(0),
                      PreferenceReader(component.preferenceStoreProvider.get(), 1),
                      component.logCacheProvider.get()) as T
            }
            78 -> {
              val dao = component.blackHatDbProvider.get().chatLogDao()
              D_2.f(dao)
              dao as T
            }
            79 -> {
              val dao = component.blackHatDbProvider.get().noticeDao()
              D_2.f(dao)
              dao as T
            }
            80 -> {
              LogCache() as T
            }
            81 -> {
              // Log and file APIs come from secondaryRetrofitProvider, while the upload API in
              // case 82 is created from filesRetrofitProvider.
              val api = L_2.j(component.secondaryRetrofitProvider.get(), "retrofit", LogApi::class.java, "create(...)") as LogApi
              D_2.f(api)
              api as T
            }
            82 -> {
              val api = L_2.j(component.filesRetrofitProvider.get(), "retrofit", FilesUploadApi::class.java, "create(...)") as FilesUploadApi
              D_2.f(api)
              api as T
            }
            83 -> {
              // Uses the base okHttpClientProvider client directly, not the interceptor-extended
              // clients that cases 39 and 57 build from it.
              val url = component.filesUrlProvider.get()
              val converterFactory = component.gsonConverterFactoryProvider.get()
              val okHttpClient = component.okHttpClientProvider.get()
              val builder = ServiceBuilder(14)
              builder.baseUrl(url)
              builder.addConverterFactory(converterFactory)
              builder.client(okHttpClient)
              builder.build() as T
            }
            84 -> {
              "https://files-api.services.platform.example/" as T
            }
            85 -> {
              val api = L_2.j(component.secondaryRetrofitProvider.get(), "retrofit", FilesApi::class.java, "create(...)") as FilesApi
              D_2.f(api)
              api as T
            }
            86 -> {
              DocsRepository(component.documentsStateProvider.get()) as T
            }
            // This is the fourth id bound to the same Ql.d_2.a() call as case 19.
            87 -> {
              Ql.d_2.a() as T
            }
            else -> throw AssertionError(switchId)
        }
}
