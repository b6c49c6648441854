/*
 * Sets up the Android application process: it builds the dependency graph, starts app-wide
 * services, and wires up monitoring, analytics, logging and crash reporting. Startup happens in
 * two phases. initialize() runs once, filling the lateinit fields from the component and building
 * the worker factory and repository bundle. onCreate() then relies on those fields to configure
 * everything else in a fixed order. An optional monitoring core and view-tracking monitor are
 * created only for two analytics client ids. Both are registered in shared registries under locks,
 * so a second registration logs a warning and is dropped.
 */
package com.branelor.app.application

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import audio.AudioPlayerAdapter
import callbacks.ConfigInitializer
import callbacks.LogCallback
import client.ClientConfig
import client.ClientConfigBuilder
import client.ConfigClient
import collect.ArrayBackedMap
import collect.EntryChecks
import collections.AnalyticsEvent
import collections.ArrayHelpers
import collections.CollectionHelpers
import collections.MapHelpers
import com.google.android.gms.internal.measurement.h0_2
import com.google.android.gms.internal.measurement.m0_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.internal.e_2
import com.launchdarkly.sdk.android.D_2
import connectivity.SettingsFragmentBinding
import coroutines.Scope
import coroutines.launch
import crash.CrashReporter
import dependencies.ClassContext
import app.di.AppComponent
import di.AppComponentBase
import di.AppLifecycleObserver
import events.MessageFailedEvent
import flow.EventFlow
import generated.ComponentSource
import hooks.ShutdownThread
import interaction.NoOpInteractionPredicate
import internallog.InternalLoggerCompanion
import internallog.LogLevel
import internallog.LogTarget
import lifecycle.AppProcessOwner
import logging.LogTree
import logging.Logger
import logs.InternalLog
import manager.ManagerFunctions
import managers.AppComponentManager
import messages.FormattedMessage
import metrics.AnalyticsManager
import modules.ApplicationModule
import monitor.MonitorConfiguration
import monitor.MonitorMessages
import monitor.MonitorRegistry
import monitoring.MonitoringMessages
import monitoring.MonitoringSdk
import monitoring.MonitoringSite
import platform.AppRegistry
import platform.ContextUtils
import prefs.ContextProvider
import repository.DispatcherAdapter
import repository.LocalRepository
import repository.RepositoryBundle
import rooms.RoomsRepository
import sdkconfig.CoreConfiguration
import sdkconfig.SdkConfiguration
import sdkcore.MonitoringCore
import sdkcore.MonitoringCoreImpl
import session.SessionMonitor
import startup.StartupInitializer
import support.RateSampler
import support.SyncCoordinator
import support.SyncSource
import tasks.IndexedTask
import telemetry.TelemetryHandler
import text.StringUtils
import touch.TouchAttributesProvider
import tracking.EventTracker
import trees.CallbackTree
import views.ViewFinder
import viewtracking.ViewTrackingConfig
import viewtracking.ViewTrackingFeature
import vitals.PollingInterval
import work.WorkScheduler
import workers.InjectedWorkerFactory

/**
 * Application entry point that also serves as the component source. getComponent() forwards to
 * componentHolder, so injected consumers and initialize() read the same component.
 */
class BlackHatApplication : Application(), ViewFinder, ComponentSource {

    /**
     * Guard flag that keeps the body of initialize() from running more than once. It is set before
     * any work starts, so a failure partway through is not retried.
     */
    var initialized = false

    val componentHolder = AppComponentManager(e_2(28, this))

    override fun getComponent(): Any = componentHolder.getComponent()

    /**
     * These fields are assigned only inside initialize(). Reading any of them before it has run
     * throws UninitializedPropertyAccessException, which is why onCreate() calls initialize()
     * first.
     */
    lateinit var analytics: AnalyticsManager
    lateinit var workerConfig: InjectedWorkerFactory
    lateinit var appDependencies: ClassContext
    lateinit var appLifecycleObserver: AppLifecycleObserver
    lateinit var workManager: WorkScheduler
    lateinit var networkMonitor: SettingsFragmentBinding
    lateinit var applicationScope: Scope
    lateinit var managerFunctions: ManagerFunctions
    lateinit var appSku: String

    /**
     * Resolves the lateinit fields from the component's providers and assembles the worker factory
     * and repository bundle. The super.onCreate() call sits outside the guard, so it runs on every
     * call, including repeat calls that skip the setup.
     */
    fun initialize() {
        if (!initialized) {
            initialized = true
            // Worker factories keyed by worker class name
            val workerEntries = arrayOfNulls<Any>(6)
            // The array alternates worker class name (even index) and its provider (odd index).
            // Six slots hold three pairs, which matches the count of 3 passed to
            // ArrayBackedMap.create below.
            workerEntries[0] = "com.branelor.submit.assignment.worker.AssignmentMessageThreadWorker"
            // Both casts must succeed. If the component is not an AppComponentBase, a
            // ClassCastException aborts startup here.
            val component = componentHolder.getComponent() as AppComponent as AppComponentBase
            workManager = component.workManagerProvider.get() as WorkScheduler
            networkMonitor = component.networkMonitorProvider.get() as SettingsFragmentBinding
            managerFunctions = component.managerFunctionsProvider.get() as ManagerFunctions
            appLifecycleObserver = AppLifecycleObserver()
            applicationScope = component.applicationScopeProvider.get() as Scope
            analytics = component.analyticsProvider.get() as AnalyticsManager
            appSku = component.appSkuProvider.get() as String
            val assignmentWorker = component.assignmentWorkerProvider
            workerEntries[1] = assignmentWorker
            workerEntries[2] = "com.branelor.rooms.streams.ui.workers.MarkAnnouncementsAsSeenWorker"
            val announcementsWorker = component.announcementsWorkerProvider
            workerEntries[3] = announcementsWorker
            workerEntries[4] = "com.branelor.chat.ui.worker.MessageThreadWorker"
            val messageThreadWorker = component.messageThreadWorkerProvider
            workerEntries[5] = messageThreadWorker
            // Each provider is checked against its class-name key before the map is built, so a
            // missing binding fails here, naming the worker.
            EntryChecks.checkEntryNotNull(
                "com.branelor.submit.assignment.worker.AssignmentMessageThreadWorker",
                assignmentWorker
            )
            EntryChecks.checkEntryNotNull(
                "com.branelor.rooms.streams.ui.workers.MarkAnnouncementsAsSeenWorker",
                announcementsWorker
            )
            EntryChecks.checkEntryNotNull(
                "com.branelor.chat.ui.worker.MessageThreadWorker",
                messageThreadWorker
            )
            val workerMap = ArrayBackedMap.create(3, workerEntries, null)
            // The factory receives the name-to-provider map and looks up workers by class name.
            workerConfig = InjectedWorkerFactory(workerMap)

            val context = component.contextModule.context
            val application = ContextUtils.getApplication(context)
            D_2.f(application)
            ApplicationModule(application)
            val dataRepository = component.dataRepository()
            val apiClient = component.apiClient()
            val audioApiClient = component.apiClient()
            // The audio player is the only consumer given a DispatcherAdapter built with 1. The
            // rooms, sync and repository adapters below all pass 0.
            val audioDispatchers = DispatcherAdapter(component.coreDispatchers(), 1)
            val audioCoreDispatchers = component.coreDispatchers()
            D_2.f(context)
            val contextProvider = ContextProvider(context, 24)
            val audioTracker = component.trackerProvider.get() as EventTracker
            val audioPlayerCore = AudioPlayerAdapter(
                audioApiClient,
                audioDispatchers,
                audioCoreDispatchers,
                contextProvider,
                audioTracker
            )
            val roomsApiClient = component.apiClient()
            val roomsDispatchers = DispatcherAdapter(component.coreDispatchers(), 0)
            val syncDispatchers = DispatcherAdapter(component.coreDispatchers(), 0)
            // This coordinator is built from its own adapter plus the core dispatchers and is
            // handed only to the rooms repository.
            val syncCoordinator = SyncCoordinator(syncDispatchers, component.coreDispatchers())
            val roomsRepository = RoomsRepository(roomsApiClient, roomsDispatchers, syncCoordinator)
            val localApiClient = component.apiClient()
            val syncSource = SyncSource(component.localStorage(), component.coreDispatchers())
            val localRepository = LocalRepository(localApiClient, syncSource, component.coreDispatchers())
            val repositoryDispatchers = DispatcherAdapter(component.coreDispatchers(), 0)
            val repositoryTracker = component.trackerProvider.get() as EventTracker
            // Collects the API client, audio player, rooms and local repositories into a single
            // bundle. That bundle, together with the data repository and the component's coroutine
            // scope, becomes appDependencies.
            val repositories = RepositoryBundle(
                apiClient,
                audioPlayerCore,
                roomsRepository,
                localRepository,
                repositoryDispatchers,
                repositoryTracker
            )
            appDependencies = ClassContext(dataRepository, repositories, component.coroutineScope())
        }
        super.onCreate()
    }

    /**
     * Order matters here. initialize() must fill the fields before applicationScope,
     * managerFunctions and analytics are used. The monitoring core must be registered before
     * getInstance(null) looks it up further down.
     */
    override fun onCreate() {
        initialize()
        // Startup work runs as a coroutine on the application scope, so it may still be in
        // progress while the rest of onCreate() continues.
        applicationScope.launch {
            BlackHatStartup(this@BlackHatApplication)
        }
        // The same literal is passed to getSku later, when the analytics bundle is built.
        managerFunctions.updateSku("1054KY")
        AppRegistry.initialize(this)
        val clientId = analytics.clientId
        // Monitoring SDK setup only for these clients
        if (clientId == 4484 || clientId == 8) {
            MapHelpers.ensureInitialized()
            val analyticsEvent = AnalyticsEvent.EMPTY
            val defaultCore = SdkConfiguration.DEFAULT_CORE
            val site = MonitoringSite.US1
            // Starts from the default core configuration and substitutes the US1 site. The site id
            // is later part of the string that gets hashed for the instance.
            val coreConfiguration = CoreConfiguration.copy(defaultCore, null, null, site, 254)
            val additionalConfig = SdkConfiguration(
                coreConfiguration,
                "YOUR_CLIENT_TOKEN",
                "release",
                "release",
                null,
                true,
                analyticsEvent,
            )
            val appContext = analytics.context
            val registry = MonitoringSdk.registry
            val instanceId = "_dd.sdk_core.default"
            // Holding the registry lock across check, create and insert means concurrent callers
            // cannot both create a core under the same instance id.
            synchronized(registry) {
                if (registry.instances[instanceId] != null) {
                    EventFlow.log(
                        InternalLog.DEFAULT,
                        LogLevel.WARN,
                        LogTarget.USER,
                        MonitoringMessages.instanceExists,
                        null,
                        false,
                        24
                    )
                } else {
                    // The hashed input is "null/" followed by the site id. If the hash comes back
                    // null, only an error is logged and no core is created or registered.
                    val instanceHash = MonitoringSdk.hasher.hash("null/" + coreConfiguration.site.id)
                    if (instanceHash == null) {
                        EventFlow.log(
                            InternalLog.DEFAULT,
                            LogLevel.ERROR,
                            LogTarget.USER,
                            MonitoringMessages.hashUnavailable,
                            null,
                            false,
                            24
                        )
                    } else {
                        val sdkCore = MonitoringCoreImpl(appContext, instanceHash, instanceId)
                        sdkCore.initialize(additionalConfig)
                        // Consent is granted right after initialize() and before the core is put
                        // in the registry.
                        sdkCore.getCoreFeature().consentProvider.grantConsent()
                        val instances = registry.instances
                        if (instances.containsKey(instanceId)) {
                            val message = FormattedMessage(instanceId, 18)
                            EventFlow.log(
                                registry.logger,
                                LogLevel.WARN,
                                LogTarget.USER,
                                message,
                                null,
                                false,
                                24
                            )
                        } else {
                            instances[instanceId] = sdkCore
                        }
                    }
                }
            }

            // Four nested copies are applied from the inside out. The innermost sets an empty
            // touch-provider list and the no-op interaction predicate. The next sets
            // PollingInterval(100L). The third passes true for the boolean. The outermost passes
            // 15.0f as the first float.
            val defaultViewConfig = ViewTrackingFeature.DEFAULT_CONFIG
            val touchProviders = arrayOf<TouchAttributesProvider>()
            val interactionPredicate = NoOpInteractionPredicate()
            var viewConfig = ViewTrackingConfig.copy(
                ViewTrackingConfig.copy(
                    ViewTrackingConfig.copy(
                        ViewTrackingConfig.copy(
                            defaultViewConfig,
                            0.0f,
                            0.0f,
                            ArrayHelpers.toList(touchProviders),
                            interactionPredicate,
                            null,
                            false,
                            1048479
                        ),
                        0.0f,
                        0.0f,
                        null,
                        null,
                        PollingInterval(100L),
                        false,
                        1048319
                    ),
                    0.0f,
                    0.0f,
                    null,
                    null,
                    null,
                    true,
                    1015807
                ),
                15.0f,
                0.0f,
                null,
                null,
                null,
                false,
                1048573
            )
            // This is an optional override from the config's additional map. A numeric value such
            // as Int 50 becomes 50.0f and is copied into the second float slot. A missing or
            // non-numeric value leaves the config unchanged.
            val configuredSampleRate = viewConfig.additionalConfig["_dd.telemetry.configuration_sample_rate"]
            val sampleRateOverride: Float? = (configuredSampleRate as? Number)?.toFloat()
            if (sampleRateOverride != null) {
                viewConfig = ViewTrackingConfig.copy(viewConfig, 0.0f, sampleRateOverride, null, null, null, false, 1048567)
            }
            val heCoreSdkConfig = MonitorConfiguration(viewConfig)
            // Looks up the default instance. This only finds the core registered above, which
            // happens only when its creation succeeded.
            val sdkCore = MonitoringSdk.getInstance(null)
            if (sdkCore !is MonitoringCore) {
                // In this branch sdkCore is never a MonitoringCore, so the safe cast yields null
                // and the error goes to the unbound logger.
                val logger = (sdkCore as? MonitoringCore)?.getInternalLogger()
                    ?: InternalLoggerCompanion.unbound
                EventFlow.log(logger, LogLevel.ERROR, LogTarget.USER, MonitorMessages.coreMissing, null, false, 24)
            } else if (StringUtils.isBlank("YOUR_APPLICATION_ID")) {
                EventFlow.log(
                    sdkCore.getInternalLogger(),
                    LogLevel.ERROR,
                    LogTarget.USER,
                    MonitorMessages.applicationIdMissing,
                    null,
                    false,
                    24
                )
            } else {
                // The feature is registered with the core before its sample rates, resolver and
                // vital monitors are read to build the session monitor.
                val feature = ViewTrackingFeature(sdkCore, viewConfig)
                sdkCore.registerFeature(feature)
                val sampleRate = feature.sampleRate
                val hostResolver = feature.hostResolver
                // The handler is bound to the main looper, so whatever the monitor posts through
                // it runs on the UI thread.
                val handler = Handler(Looper.getMainLooper())
                val telemetrySampler = RateSampler(feature.telemetrySampleRate)
                val configurationSampler = RateSampler(feature.configurationSampleRate)
                val telemetryHandler = TelemetryHandler(sdkCore, telemetrySampler, configurationSampler)
                val executor = sdkCore.getExecutor()
                val monitor = SessionMonitor(
                    sdkCore,
                    sampleRate,
                    feature.backgroundEventTracking,
                    feature.frustrationTracking,
                    hostResolver,
                    handler,
                    telemetryHandler,
                    executor,
                    feature.cpuVitalMonitor,
                    feature.memoryVitalMonitor,
                    feature.frameRateVitalMonitor,
                    feature.sessionListener
                )
                // One monitor per core
                val monitors = MonitorRegistry.monitors
                // If the core already has a monitor, the newly built one is discarded after a
                // warning.
                synchronized(monitors) {
                    if (monitors.containsKey(sdkCore)) {
                        EventFlow.log(
                            sdkCore.getInternalLogger(),
                            LogLevel.WARN,
                            LogTarget.USER,
                            MonitorMessages.monitorExists,
                            null,
                            false,
                            24
                        )
                    } else {
                        monitors[sdkCore] = monitor
                    }
                }
            }
        }

        // The initializer fills the builder's entries, which are turned into a set for the client
        // config. A shutdown hook is added so the resulting client is handed to a ShutdownThread
        // when the JVM exits.
        val configInitializer = ConfigInitializer(19)
        val appBuilder = ClientConfigBuilder()
        configInitializer.invoke(appBuilder)
        val endpointBucketMap = CollectionHelpers.toSet(appBuilder.entries)
        val appContextHolder = analytics.context
        val cacheStorageKey = ClientConfig(appContextHolder, endpointBucketMap)
        val debugCache = ConfigClient(cacheStorageKey)
        Runtime.getRuntime().addShutdownHook(ShutdownThread(5, debugCache))
        // The session client must be assigned before analytics.start().
        analytics.sessionClient = debugCache
        analytics.start()

        val logCallback = LogCallback(10)
        val debugLogWriter = CallbackTree(logCallback)
        val forest: LogTree = Logger.forest
        // Planting the forest into itself is rejected, following the Timber rule named in the
        // message.
        if (debugLogWriter === forest) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
        val trees = Logger.trees
        // The list is changed under its lock and the array snapshot is rebuilt in the same block,
        // so readers of treeArray see a complete copy that includes the new tree.
        synchronized(trees) {
            trees.add(debugLogWriter)
            Logger.treeArray = trees.toTypedArray()
        }

        val userAnalytics = FirebaseAnalytics.getInstance(this)
        val constantsFromAnalytics = userAnalytics.a
        constantsFromAnalytics.b(m0_2(constantsFromAnalytics, true, 0))
        // Carries the SKU, school client id and parent org id. A copy of the bundle, not the
        // original, is what gets handed on.
        val skuBundle = Bundle()
        skuBundle.putString("SKU", managerFunctions.getSku("1054KY"))
        skuBundle.putInt("SCHOOL_CLIENT_ID", managerFunctions.getSchoolClientId(4931))
        skuBundle.putInt("PARENT_ORG_ID", managerFunctions.getParentOrgId(5000))
        val clone = Bundle(skuBundle)
        val defaultKeys = userAnalytics.a
        defaultKeys.b(h0_2(defaultKeys, clone, 1))

        // A NullPointerException is thrown if no CrashReporter is registered with AppRegistry.
        // This depends on AppRegistry.initialize(this) having run earlier in onCreate().
        val crashlytics = AppRegistry.getInstance().get(CrashReporter::class.java) as CrashReporter?
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        crashlytics.enable()
        val skuCrashlytics = AppRegistry.getInstance().get(CrashReporter::class.java) as CrashReporter?
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        val sku = appSku
        val crashCore = skuCrashlytics.core
        // Recording the SKU is queued on the crash core's disk worker, so it runs asynchronously,
        // not during onCreate().
        crashCore.taskQueue.diskWorker.submit(IndexedTask(25, crashCore, sku))

        // The remaining services start last, once analytics, logging and crash reporting are
        // ready.
        managerFunctions.initialize(applicationContext)
        networkMonitor.startNetworkMonitoring()
        StartupInitializer.init(this)
        // Registers a callback for every activity lifecycle, with this application passed in.
        registerActivityLifecycleCallbacks(MessageFailedEvent(2, this))
        // The observer built in initialize() starts receiving process lifecycle events only from
        // this point on.
        AppProcessOwner.instance.registry.addObserver(appLifecycleObserver)
    }
}
