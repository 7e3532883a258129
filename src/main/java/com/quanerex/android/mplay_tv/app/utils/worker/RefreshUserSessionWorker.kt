/*
 * A WorkManager worker that, when run, builds a session-refresh use case from a weak reference to
 * its context and executes it.
 */
package com.quanerex.android.mplay_tv.app.utils.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import refresh.RefreshSessionsProvider
import java.lang.ref.WeakReference

class RefreshUserSessionWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        this.refreshSession()
        // The run is reported as success whenever refreshSession returns, including when no use
        // case was created.
        return Result.success()
    }

    suspend fun refreshSession() {
        RefreshSessionsProvider().createUseCase(
            WeakReference(appContext)
        )?.execute()
    }

}
