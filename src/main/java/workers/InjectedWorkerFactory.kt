package workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.di.SwitchingFactory

/**
 * Creates the workers that need injected dependencies. [factories] maps a worker class name to
 * the provider of that worker's [SwitchingFactory]; for other names this returns null, so
 * WorkManager's default factory makes the worker.
 */
class InjectedWorkerFactory(private val factories: Map<*, *>) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        val provider = factories[workerClassName] as Vk.c_2<*>? ?: return null
        val factory = provider.get() as SwitchingFactory
        return factory.create(appContext, workerParameters)
    }
}
