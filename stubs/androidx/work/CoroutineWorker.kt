/** Stand-in for androidx.work.CoroutineWorker (WorkManager, AAR-only library): a worker doing suspending work. */
package androidx.work

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    abstract suspend fun doWork(): Result

    /** Runs doWork on Dispatchers.Default, as the library does, until it returns. */
    final override fun startWork(): Result = runBlocking(Dispatchers.Default) { doWork() }
}
