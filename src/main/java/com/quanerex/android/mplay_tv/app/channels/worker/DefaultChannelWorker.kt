/*
 * Runs one channel sync per WorkManager execution and reports its outcome as metrics and logs.
 * doWork asks ChannelsManagerFactory for a ChannelsManager, calls syncDefaultChannel, then reads
 * lastSyncResult for the program count. A successful sync records success, duration and
 * program-count metrics, then schedules the next run through ChannelSyncScheduler. A failed Result
 * is tagged with an error type taken from its message, while a thrown exception is tagged
 * "worker_crash"; in both cases the duration is recorded, an error is logged and the work ends as
 * failure without rescheduling.
 */
package com.quanerex.android.mplay_tv.app.channels.worker

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import channelfactory.ChannelsManagerFactory
import com.quanerex.android.mplay_tv.app.utils.coremetric.Logger
import com.quanerex.android.mplay_tv.app.utils.coremetric.UserMonitoring
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import siteid.SiteIdResolver

/**
 * WorkManager worker that synchronizes Android TV channel content.
 *
 * Triggers:
 * 1. Channel sync via ChannelsManager
 * 2. Success/failure metrics and error logging
 * 3. Rescheduling through ChannelSyncScheduler after a successful sync
 */
class DefaultChannelWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        private const val LOG_TAG = "DefaultChannelWorker"
        /**
         * Matched against the tags of the WorkRequest to label metrics, so the scheduler must add
         * this exact tag to periodic requests.
         */
        private const val TAG_PERIODIC = "periodic"
        private const val TAG_ON_DEMAND = "on_demand"
    }

    private fun buildSyncTags(siteId: String, androidVersion: String, syncType: String): Map<String, String> =
        mapOf(
            "site_id" to siteId,
            "android_version" to androidVersion,
            "sync_type" to syncType
        )

    private fun buildFailureTags(
        siteId: String,
        errorType: String,
        androidVersion: String,
        syncType: String
    ): Map<String, String> = mapOf(
        "site_id" to siteId,
        "error_type" to errorType,
        "android_version" to androidVersion,
        "sync_type" to syncType
    )

    private fun buildSiteVersionTags(siteId: String, androidVersion: String): Map<String, String> =
        mapOf(
            "site_id" to siteId,
            "android_version" to androidVersion
        )

    private fun buildSyncResultTags(siteId: String, androidVersion: String, syncType: String): Map<String, String> =
        mapOf(
            "site_id" to siteId,
            "android_version" to androidVersion,
            "sync_type" to syncType
        )

    /**
     * Rules are checked in order and the first match wins. For example, "Failed to create channel"
     * gives channel_creation_error, "Failed to update programs" gives programs_update_error, and
     * "network error updating programs" gives api_error. A null message gives unknown.
     */
    private fun classifyError(error: Throwable): String {
        return when {
            error.message?.lowercase()?.let { it.contains("api") || it.contains("network") } == true -> "api_error"
            error.message?.lowercase()?.let { it.contains("channel") && it.contains("create") } == true -> "channel_creation_error"
            error.message?.lowercase()?.let { it.contains("program") || it.contains("update") } == true -> "programs_update_error"
            else -> "unknown"
        }
    }

    /**
     * Entry point for the background work executed by WorkManager.
     * Returns [Result.success] on successful sync (or below API 31),
     * and [Result.failure] on sync errors or unexpected exceptions.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Below API 31 the work ends as success without syncing, so WorkManager does not retry it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return@withContext Result.success()
        }

        val startTime = System.currentTimeMillis()
        // Any request without the periodic tag is reported as on_demand.
        val syncType = if (tags.contains(TAG_PERIODIC)) TAG_PERIODIC else TAG_ON_DEMAND
        val androidVersion = Build.VERSION.SDK_INT.toString()

        try {
            val channelsManager = ChannelsManagerFactory().create(applicationContext)
            val result = channelsManager.syncDefaultChannel()
            val duration = System.currentTimeMillis() - startTime
            // The site id is resolved after the sync, so an exception here skips the Result
            // handling and is reported as worker_crash.
            val siteId = SiteIdResolver.resolve(applicationContext)

            return@withContext if (result.isSuccess) {
                val syncResult = channelsManager.lastSyncResult
                // Falls back to 0 if lastSyncResult is null, and a count of 0 skips the gauge
                // below.
                val programsCount = syncResult?.programsCount ?: 0

                // Track success metrics
                UserMonitoring.track(
                    "mplay.androidtv.channels.sync.success",
                    1L,
                    "count",
                    buildSyncResultTags(siteId, androidVersion, syncType)
                )
                UserMonitoring.track(
                    "mplay.androidtv.channels.sync.duration",
                    duration,
                    "histogram",
                    buildSyncTags(siteId, androidVersion, syncType)
                )

                // Track programs count if positive
                if (programsCount > 0) {
                    UserMonitoring.track(
                        "mplay.androidtv.channels.programs.count",
                        programsCount.toLong(),
                        "gauge",
                        buildSiteVersionTags(siteId, androidVersion)
                    )
                }

                // Only a successful sync schedules the next run, so each failure path leaves
                // rescheduling to other triggers.
                ChannelSyncScheduler.schedule(applicationContext)
                Result.success()
            } else {
                // A failure with no exception is still classified, as "unknown".
                val error = result.exceptionOrNull() ?: Exception("Unknown error")
                val errorType = classifyError(error)

                // Track failure metrics
                UserMonitoring.track(
                    "mplay.androidtv.channels.sync.failure",
                    1L,
                    "count",
                    buildFailureTags(siteId, errorType, androidVersion, syncType)
                )
                UserMonitoring.track(
                    "mplay.androidtv.channels.sync.duration",
                    duration,
                    "histogram",
                    buildSyncTags(siteId, androidVersion, syncType)
                )

                Logger.error(LOG_TAG, "Channel sync failed: ${error.message} - ${error.stackTraceToString()}")

                Result.failure()
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so WorkManager sees the stop, instead of it being counted
            // as a crash.
            if (e is CancellationException) throw e
            val duration = System.currentTimeMillis() - startTime
            // The crash metric must be sent even when the site id itself cannot be resolved, so
            // "unknown" replaces it.
            val siteId = try {
                SiteIdResolver.resolve(applicationContext)
            } catch (_: Exception) {
                "unknown"
            }

            // Track crash metrics
            UserMonitoring.track(
                "mplay.androidtv.channels.sync.failure",
                1L,
                "count",
                buildFailureTags(siteId, "worker_crash", androidVersion, syncType)
            )
            UserMonitoring.track(
                "mplay.androidtv.channels.sync.duration",
                duration,
                "histogram",
                buildSyncTags(siteId, androidVersion, syncType)
            )

            Logger.error(LOG_TAG, "Channel worker crashed: ${e.message} - ${e.stackTraceToString()}")
            Result.failure()
        }
    }

    /**
     * Any request for foreground info gets an UnsupportedOperationException instead of a
     * ForegroundInfo.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        throw UnsupportedOperationException("This worker does not run in foreground")
    }
}
