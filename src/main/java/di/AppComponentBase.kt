/*
 * Declares what the application reads from its dependency component at start-up: members typed c_2
 * for scheduling, connectivity, analytics, tracking and worker factories, and direct accessors for
 * the repository, the Retrofit client, a dispatcher, preferences storage and a coroutine scope.
 */
package di

import Vk.c_2
import app.di.SwitchingFactory
import connectivity.SettingsFragmentBinding
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import manager.ManagerFunctions
import metrics.AnalyticsManager
import modules.ApplicationModule
import preferences.SharedPreferencesManager
import retrofit2.Retrofit
import sync.SyncRepository
import tracking.EventTracker
import work.WorkScheduler

/** The part of the dependency component that the application reads while it starts. */
abstract class AppComponentBase {
    abstract val workManagerProvider: c_2<WorkScheduler>
    abstract val networkMonitorProvider: c_2<SettingsFragmentBinding>
    abstract val managerFunctionsProvider: c_2<ManagerFunctions>
    abstract val applicationScopeProvider: c_2<CoroutineScope>
    abstract val analyticsProvider: c_2<AnalyticsManager>
    abstract val appSkuProvider: c_2<String>
    /**
     * Three worker factories share the SwitchingFactory type and are told apart only by member
     * name.
     */
    abstract val assignmentWorkerProvider: c_2<SwitchingFactory>
    abstract val announcementsWorkerProvider: c_2<SwitchingFactory>
    abstract val messageThreadWorkerProvider: c_2<SwitchingFactory>
    abstract val trackerProvider: c_2<EventTracker>
    abstract val contextModule: ApplicationModule

    abstract fun dataRepository(): SyncRepository

    abstract fun apiClient(): Retrofit

    abstract fun coreDispatchers(): CoroutineDispatcher

    abstract fun localStorage(): SharedPreferencesManager

    /**
     * This is a second CoroutineScope beside applicationScopeProvider's; this class does not tie
     * the two together.
     */
    abstract fun coroutineScope(): CoroutineScope
}
