package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * The factory of one injected worker, selected by [factoryId]: 0 for
 * AssignmentMessageThreadWorker, 1 for MarkAnnouncementsAsSeenWorker, 2 for MessageThreadWorker
 * (the order in which the application maps them). The worker's dependencies come from the
 * component of [provider].
 */
class SwitchingFactory(@JvmField val provider: SwitchingProvider<*>, @JvmField val factoryId: Int) {
    /**
     * The worker for [params]. None of the three worker classes is in the build yet, so this
     * returns null, which makes WorkManager fall back to its default factory.
     */
    fun create(appContext: Context, params: WorkerParameters): ListenableWorker? =
        when (factoryId) {
            0, 1, 2 -> null
            else -> throw AssertionError(factoryId)
        }
}
