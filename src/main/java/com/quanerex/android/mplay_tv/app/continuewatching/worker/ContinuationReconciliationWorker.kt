/*
 * Runs one pass of Continue Watching reconciliation in the background and reports its outcome,
 * size and duration as tagged metrics. The pass asks a ReconciliationProvider for a service, runs
 * a bidirectional sync and branches on Success or Failure only to choose which metrics and logs to
 * emit. Either branch then goes on to a separate CW sync and a duration metric. Exceptions other
 * than cancellation are logged and counted, and both paths still return Result.success(). When run
 * in the foreground, the worker also builds its notification, registering a low-importance channel
 * on Android O and above.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.worker

import resources.StringIds
import reconciliation.ReconciliationResult
import logging.ErrorLogger
import siteid.SiteIdResolver
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlin.coroutines.cancellation.CancellationException
import com.quanerex.android.mplay_tv.app.utils.coremetric.Logger
import com.quanerex.android.mplay_tv.app.utils.coremetric.UserMonitoring
import provider.ReconciliationProvider

/**
 * WorkManager periodic worker for bidirectional reconciliation of Continue Watching content.
 *
 * Tracks success/failure/duration metrics for every reconciliation run.
 */
class ContinuationReconciliationWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    /**
     * Runs bidirectional reconciliation and emits success/failure metrics with structured tags.
     */
    override suspend fun doWork(): Result {
    // Captured before site resolution, so the duration covers the site lookup, reconciliation,
    // follow-up sync and metric calls.
    val startTime = System.currentTimeMillis()
    // Stays "unknown" if resolution throws, so every metric below still carries a site_id tag.
    var siteId: String = "unknown"
    try {
        siteId = SiteIdResolver.resolve(context)
    } catch (e: Exception) {
        // Keep "unknown" when the site cannot be resolved
    }
    // Any non-cancellation exception thrown by the provider, service, repository or metric calls
    // ends here and is counted with error_type "unknown".
    return try {
        val reconciliationProvider = ReconciliationProvider()
        val reconciliationService = reconciliationProvider.reconciliationService(context)
        when (val reconciliationResult = reconciliationService.performBidirectionalSync()) {
            is ReconciliationResult.Success -> {
                UserMonitoring.track(
                    "mplay.androidtv.cw.reconciliation.success",
                    1L,
                    "count",
                    buildSuccessParams(siteId)
                )

                // Get the final state after reconciliation
                val reconciliationRepository = reconciliationProvider.continuationRepository(context)
                // The result may be null. Null and empty both give 0, and the gauge is skipped at
                // 0, so a zero count is never reported.
                val backendItems = reconciliationRepository.getBackendKeepWatching()
                val backendCount = backendItems?.size ?: 0
                if (backendCount > 0) {
                    UserMonitoring.track(
                        "mplay.androidtv.cw.contents.count",
                        backendCount,
                        "gauge",
                        mapOf("site_id" to siteId)
                    )
                }
            }
            is ReconciliationResult.Failure -> {
                // Failure results are tagged "reconciliation_error", which keeps them apart from
                // thrown exceptions, tagged "unknown" in the outer catch.
                UserMonitoring.track(
                    "mplay.androidtv.cw.reconciliation.failure",
                    1L,
                    "count",
                    buildErrorParams(siteId, "reconciliation_error")
                )
                Logger.warn(TAG, "CW Periodic Worker: Reconciliation error: ${reconciliationResult.message}")
            }
        }

        // Also trigger the CW sync
        try {
            // Runs after either reconciliation outcome. Its own try keeps a sync error from
            // skipping the duration metric or being counted as a reconciliation failure.
            CWUtils.syncContinuationWatching(context)
        } catch (e: Exception) {
            // Cancellation is rethrown so that stopping the work isn't swallowed. The outer catch
            // rethrows it again.
            if (e is CancellationException) throw e
            ErrorLogger.getInstance().log("CW Periodic Worker: Sync CW error: ${e.message}")
        }

        // For example, a start of 1000 and an end of 3500 give a 2500 ms sample.
        val duration = System.currentTimeMillis() - startTime
        UserMonitoring.track(
            "mplay.androidtv.cw.reconciliation.duration",
            duration,
            "histogram",
            mapOf(
                "site_id" to siteId,
                "sync_direction" to "bidirectional"
            )
        )
        Result.success()
    } catch (e: Exception) {
        // Same cancellation rule: a stopped worker propagates instead of reporting a failure.
        if (e is CancellationException) throw e
        // Measured up to the point of failure, so failed runs land in the same histogram with the
        // same tags as successful ones.
        val duration = System.currentTimeMillis() - startTime
        UserMonitoring.track(
            "mplay.androidtv.cw.reconciliation.failure",
            1L,
            "count",
            buildErrorParams(siteId, "unknown")
        )
        UserMonitoring.track(
            "mplay.androidtv.cw.reconciliation.duration",
            duration,
            "histogram",
            mapOf(
                "site_id" to siteId,
                "sync_direction" to "bidirectional"
            )
        )
        ErrorLogger.getInstance().logError("CW Periodic Worker: Failed", e)
        Result.success() // Errors are reported but never fail the work
    }
}

    /**
     * Provides the foreground notification for this worker.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = createNotification()
        // Fixed constant, so every foreground run of this worker uses the same notification ID.
        val notificationId = 1002
        return ForegroundInfo(notificationId, notification)
    }

    /**
     * Creates the notification for periodic reconciliation.
     */
    private fun createNotification(): Notification {
        // Notification channels and the channel-aware builder exist only from API 26.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannelNotification()
        } else {
            // Without channels, LOW priority plays the role that IMPORTANCE_LOW plays on the
            // channel path.
            @Suppress("DEPRECATION")
            createFallbackNotification()
        }
    }

    /**
     * Creates a notification for Android versions below Oreo.
     */
    @Suppress("DEPRECATION")
    private fun createFallbackNotification(): Notification {
        return Notification.Builder(context)
            .setContentTitle(context.getString(StringIds.notificationTitle))
            .setContentText(context.getString(StringIds.notificationText))
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setPriority(Notification.PRIORITY_LOW)
            .build()
    }

    /**
     * Creates a notification for Android Oreo and above on the reconciliation channel.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannelNotification(): Notification {
        // The channel must exist before the notification is built on it. Registering the same ID
        // again doesn't change the importance of an existing channel.
        createNotificationChannel()

        return Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(context.getString(StringIds.notificationTitle))
            .setContentText(context.getString(StringIds.notificationText))
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .build()
    }

    /**
     * Creates the notification channel for Android Oreo and above.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(StringIds.notificationChannelName), importance).apply {
            description = "Periodic reconciliation of Continue Watching"
        }
        // If the service isn't a NotificationManager, the channel step is skipped without error.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * These tags match the duration metric's map, so success counts and durations can be grouped
     * together.
     */
    private fun buildSuccessParams(siteId: String): Map<String, String> {
        return mapOf(
            "site_id" to siteId,
            "sync_direction" to "bidirectional"
        )
    }

    /**
     * Adds error_type to the success tags. Callers pass "reconciliation_error" or "unknown".
     */
    private fun buildErrorParams(siteId: String, errorType: String): Map<String, String> {
        return mapOf(
            "site_id" to siteId,
            "error_type" to errorType,
            "sync_direction" to "bidirectional"
        )
    }

    /**
     * NOTIFICATION_CHANNEL_ID is shared by channel creation and the O+ builder, so the two always
     * refer to the same channel.
     */
    companion object {
        private const val TAG = "ContinuationReconciliationWorker"
        private const val NOTIFICATION_CHANNEL_ID = "continue_watching_reconciliation"
    }
}
