package com.quanerex.android.mplay_tv.app.continuewatching

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.quanerex.android.mplay_tv.app.continuewatching.worker.ContinuationReconciliationWorker
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Schedules the periodic continue-watching reconciliation (ContinuationReconciliationWorker) with
 * WorkManager, once per app: a schedule that already exists is kept. Written from its caller
 * (ContinueWatchingSetupHandler), in the form of ContinuationUploadScheduler.
 */
class ContinueWatchingWorkerScheduler(
    private val contextRef: WeakReference<Context>?,
) {

    /**
     * Without a context nothing is scheduled; WorkManager's errors reach the caller, which reports
     * them.
     */
    fun schedule() {
        val context = contextRef?.get() ?: return
        WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<ContinuationReconciliationWorker>(REPEAT_INTERVAL_HOURS, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag(WORK_NAME)
                .build()
        )
    }

    companion object {
        const val WORK_NAME = "ContinuationReconciliationWorker"
        private const val REPEAT_INTERVAL_HOURS = 6L
    }
}
