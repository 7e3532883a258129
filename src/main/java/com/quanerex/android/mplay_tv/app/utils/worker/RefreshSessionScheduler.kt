/*
 * Schedules a one-time WorkManager job that runs RefreshUserSessionWorker, once a network is
 * connected, one minute before an access token's exp time. scheduleFromToken reads the expiry with
 * JwtDecoder, and computeDelayMillis turns it into a delay. enqueueRefresh then enqueues the job
 * under one unique name with REPLACE, so each new schedule supersedes any pending one, and
 * cancelRefresh removes it.
 */
package com.quanerex.android.mplay_tv.app.utils.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class RefreshSessionScheduler() {
    private companion object {
        private const val WORK_ID = "WORKER_REFRESH_USER_SESSION_ID"
        private const val ONE_MINUTE: Int = 1 * 60 * 1_000
    }

    fun cancelRefresh(context: Context): Operation = WorkManager
        .getInstance(context)
        .cancelUniqueWork(WORK_ID)

    val constraints: Constraints
        get() = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

    /**
     * Gives the delay until one minute before targetMillis; a target five minutes ahead gives
     * 240000 ms, and a target less than a minute ahead gives a negative value.
     */
    fun computeDelayMillis(targetMillis: Long): Long {
        val minusOneMinute = targetMillis - ONE_MINUTE
        return minusOneMinute - System.currentTimeMillis()
    }

    fun scheduleFromToken(accessToken: String, context: Context) {
        val decoder = JwtDecoder()
        val schedule = RefreshSessionScheduler()
        val millis = decoder.getExpiryMillis(accessToken)
        // A token without a readable exp schedules nothing.
        millis?.let {
            schedule.enqueueRefresh(context, schedule.computeDelayMillis(it))
        }
    }

    fun enqueueRefresh(context: Context, delayMillis: Long) {
        val request = OneTimeWorkRequest.Builder(RefreshUserSessionWorker::class.java)
            .setConstraints(constraints)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .build()

        WorkManager.getInstance(context)
            .enqueueUniqueWork(WORK_ID, ExistingWorkPolicy.REPLACE, request)
    }
}
