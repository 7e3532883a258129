package com.quanerex.android.mplay_tv.app.continuewatching.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * The upload that ContinuationUploadScheduler enqueues: publishes the continue-watching queue.
 * A failure asks WorkManager to retry.
 */
class ContinuationUploadWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = try {
        CWUtils.syncContinuationWatching(applicationContext)
        Result.success()
    } catch (e: Exception) {
        Result.retry()
    }
}
