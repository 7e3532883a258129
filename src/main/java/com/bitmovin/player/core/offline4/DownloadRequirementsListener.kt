/*
 * Keeps a media3 Scheduler in step with OfflineDownloadRegistry. When downloads wait for
 * requirements, it schedules a restart of the download service under those requirements, and it
 * cancels the scheduled restart once nothing waits. scheduledRequirements records what is
 * currently scheduled, so repeated calls neither re-schedule nor cancel twice. updateScheduling
 * runs at construction and on every requirements change reported by a RequirementsWatcher.
 */
package com.bitmovin.player.core.offline4

import android.content.Context
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import androidx.media3.exoplayer.scheduler.Scheduler
import com.bitmovin.player.core.offline2.OfflineDownloadRegistry

/**
 * Schedules a restart of the download service while downloads wait for requirements and cancels the
 * scheduled restart otherwise.
 */
internal class DownloadRequirementsListener(
    private val context: Context,
    private val scheduler: Scheduler?,
    private var scheduledRequirements: Requirements
) : RequirementsWatcher.Listener {

    /**
     * Cancels only when something is recorded as scheduled, then resets the record to the empty
     * set so later calls skip the cancel.
     */
    private fun cancelScheduledRequest() {
        val noRequirements = Requirements(0)
        if (scheduledRequirements != noRequirements) {
            scheduler?.cancel()
            scheduledRequirements = noRequirements
        }
    }

    /**
     * Returns true when nothing waits or the restart is scheduled; returns false when downloads
     * wait but no scheduler exists, the scheduler can't honour every requirement, or scheduling
     * fails.
     */
    fun updateScheduling(): Boolean {
        if (scheduler == null) {
            return !OfflineDownloadRegistry.hasWaitingForRequirements()
        } else if (!OfflineDownloadRegistry.hasWaitingForRequirements()) {
            cancelScheduledRequest()
            return true
        }

        val currentRequirements = OfflineDownloadRegistry.getRequirements()
        val supportedRequirements: Requirements = scheduler.getSupportedRequirements(currentRequirements)
        // For example, if downloads need network and charging but the scheduler supports only
        // network, the sets differ and no partial job is left in place.
        if (supportedRequirements != currentRequirements) {
            // The scheduler can't cover all requirements.
            cancelScheduledRequest()
            return false
        }

        // The same set is already scheduled, so calling schedule again is skipped.
        if (scheduledRequirements == supportedRequirements) {
            return true
        }

        return if (
            scheduler.schedule(
                supportedRequirements,
                context.packageName,
                "androidx.media3.exoplayer.downloadService.action.RESTART"
            )
        ) {
            scheduledRequirements = supportedRequirements
            true
        } else {
            cancelScheduledRequest()
            false
        }
    }

    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int) {
        updateScheduling()
    }

    init {
        updateScheduling()
    }
}
