/*
 * Runs downloads through the p_2 manager, gating them on a license condition and keeping a
 * pause/resume state in an OfflineStateStore across restarts. The manager registers itself as its
 * own listener. pauseDownloads and resumeDownloads only record a pending PlaybackState. onIdle
 * completes a pause and onDownloadChanged completes a resume, each updating the store and
 * notifying listeners. LicensedInternalHandler, created through createInternalHandler, checks the
 * license, handles sync requests and records stopped tasks in the index.
 */
package com.bitmovin.player.core.offline

import P0.n_2
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.media3.exoplayer.offline.D_2
import androidx.media3.exoplayer.offline.p_2
import androidx.media3.exoplayer.offline.x_2
import com.bitmovin.player.core.diagnostics.ErrorClassifier
import com.bitmovin.player.core.downloadstate.JobCondition
import com.bitmovin.player.core.downloadstate.JobSchedulerFactory
import com.bitmovin.player.core.downloadstate.OfflineStateStore
import com.bitmovin.player.core.file.OfflineState
import com.bitmovin.player.core.offline2.DownloadTaskUtils
import java.io.File
import java.io.IOException

internal open class BitmovinDownloadManager(
    context: Context,
    downloadIndex: D_2,
    downloaderFactory: x_2,
    downloadStateFile: File,
    completedTaskCountFile: File,
    completedTaskWeightFile: File,
) : p_2(
    context,
    downloadIndex,
    downloaderFactory,
), p_2.d_2 {

    /**
     * Shared by every instance; both must be assigned before code that reads them runs, since
     * reading an unassigned lateinit throws.
     */
    companion object {
        lateinit var bitmovinLicenseProvider: JobCondition
        lateinit var bitmovinRequirementsProvider: JobSchedulerFactory
    }

    /**
     * Pending transition: Paused waits for onIdle, Resumed waits for the next onDownloadChanged,
     * and None means nothing is pending.
     */
    private var state = PlaybackState.None
    /**
     * Being a set, adding the same listener twice returns false and it is notified only once.
     */
    private var offlineStateListeners = hashSetOf<PlaybackControl>()

    private val stateStore = OfflineStateStore(
        downloadStateFile = downloadStateFile,
        completedTaskCountFile = completedTaskCountFile,
        completedTaskWeightFile = completedTaskWeightFile,
    )

    internal class LicensedInternalHandler(
        thread: HandlerThread,
        downloadIndex: D_2,
        downloaderFactory: x_2,
        mainHandler: Handler,
        maxParallelDownloads: Int,
        minRetryCount: Int,
        downloadsPaused: Boolean,
        private val bitmovinLicenseProvider: JobCondition,
    ) : p_2.c_2(
        thread,
        downloadIndex,
        downloaderFactory,
        mainHandler,
        maxParallelDownloads,
        minRetryCount,
        downloadsPaused,
    ) {

        companion object
        override fun canDownloadsRun(): Boolean {
            return bitmovinLicenseProvider.isMet() && super.canDownloadsRun()
        }

        override fun handleCustomMessage(message: Message) {
            when (message.what) {
                // Sync request sent by requestSync()
                1001 -> syncTasks()
                else -> super.handleCustomMessage(message)
            }
        }

        // Builds a new final record that keeps the old request and fields, stamps the current
        // time, and sets state and failure reason. For example, a retryable exception gives state
        // 4 with reason 1001, and no exception gives state 3 with reason 0.
        override fun onDownloadTaskStopped(download: androidx.media3.exoplayer.offline.c_2, finalException: Exception?) {
            // State 3 when stopped without error, 4 otherwise; failure reason 1001 for retryable errors
            val finalDownload = androidx.media3.exoplayer.offline.c_2(
                download.a,
                if (finalException == null) 3 else 4,
                download.c,
                System.currentTimeMillis(),
                download.e,
                download.f,
                if (finalException == null) 0 else if (ErrorClassifier.isRetryable(finalException)) 1001 else 1,
                download.h
            )

            downloads.removeAt(getDownloadIndex(finalDownload.a.h))

            // A failed index write is only logged, so the main thread is still notified below.
            try {
                downloadIndex.putDownload(finalDownload)
            } catch (exception: IOException) {
                n_2.d("Bitmovin", "Failed to update index.", exception)
            }

            // ArrayList copies the list, so the message carries a snapshot that later changes on
            // this thread do not affect.
            val internalDownload = p_2.b_2(finalDownload, false, ArrayList(downloads), finalException)

            mainHandler.obtainMessage(3, internalDownload).sendToTarget()
        }
    }

    init {
        // Restores the persisted state at construction: a stored Suspended pauses downloads, and
        // anything else resumes them.
        if (stateStore.state == OfflineState.Suspended) {
            pauseDownloads()
        } else {
            resumeDownloads()
        }

        addListener(this)
    }

    private fun notifyListenersSuspended() {
        for (listener in offlineStateListeners) {
            listener.pause()
        }
    }

    private fun notifyListenersResumed() {
        for (listener in offlineStateListeners) {
            listener.resume()
        }
    }

    open val completedTaskCount get() = stateStore.completedTaskCount

    open val completedTaskWeight get() = stateStore.completedTaskWeight

    /**
     * pendingMessages is incremented before 1001 is posted; LicensedInternalHandler turns that
     * message into syncTasks.
     */
    fun requestSync() {
        pendingMessages++
        internalHandler.sendEmptyMessage(1001)
    }

    override fun createInternalHandler(
        internalThread: HandlerThread,
        downloadIndex: D_2,
        downloaderFactory: x_2,
        mainHandler: Handler
    ): p_2.c_2 {
        return LicensedInternalHandler(
            internalThread,
            downloadIndex,
            downloaderFactory,
            mainHandler,
            maxParallelDownloads,
            minRetryCount,
            downloadsPaused,
            bitmovinLicenseProvider,
        )
    }

    override fun createRequirementsWatcher(
        context: Context,
        requirementsListener: androidx.media3.exoplayer.scheduler.d_2.c_2,
        requirements: androidx.media3.exoplayer.scheduler.b_2
    ): androidx.media3.exoplayer.scheduler.d_2 {
        // The requirements argument is not used; the watcher comes from the provider's buildJob.
        return bitmovinRequirementsProvider.buildJob(context, requirementsListener)
    }

    fun persistState() {
        stateStore.reload()
    }

    /**
     * Replaces the watcher with a newly built one, starts it and passes the returned met state
     * straight to onRequirementsStateChanged.
     */
    fun restartRequirementsWatcher() {
        val context = context
        val listener = requirementsListener
        requirementsWatcher = createRequirementsWatcher(context, listener, getRequirements())
        val requirementsMet = requirementsWatcher.start()
        onRequirementsStateChanged(requirementsWatcher, requirementsMet)
    }

    open fun getRequirements() = bitmovinRequirementsProvider.getScheduler()

    override fun onDownloadChanged(
        downloadManager: p_2,
        download: androidx.media3.exoplayer.offline.c_2,
        finalException: Exception?
    ) {
        // A pending resume is confirmed by the first download change after it: the store becomes
        // Resumable and listeners are resumed.
        synchronized(state) {
            if (state == PlaybackState.Resumed) {
                state = PlaybackState.None
                stateStore.state = OfflineState.Resumable
                notifyListenersResumed()
            }
        }

        // State 3: download completed
        if (download.b == 3) {
            stateStore.incrementCompletedTaskCount()
            stateStore.addCompletedTaskWeight(DownloadTaskUtils.getWeight(download))
        }
    }

    override fun onIdle(downloadManager: p_2) {
        synchronized(state) {
            // A pending pause completes once the manager reports idle: the store becomes Suspended
            // and listeners are paused.
            if (state == PlaybackState.Paused) {
                state = PlaybackState.None
                stateStore.state = OfflineState.Suspended
                notifyListenersSuspended()
            }
        }
    }

    override fun pauseDownloads() {
        synchronized(state) {
            // From None with downloads running, the state becomes Paused and the base pause runs.
            // A repeat call while Paused returns early. A call while a resume is pending turns
            // Resumed back to None and still pauses.
            state = when (state) {
                PlaybackState.None -> if (downloadsPaused) return else PlaybackState.Paused
                PlaybackState.Paused -> return
                PlaybackState.Resumed -> PlaybackState.None
            }
            super.pauseDownloads()
        }
    }

    override fun resumeDownloads() {
        synchronized(state) {
            state = when (state) {
                // Mirrors pauseDownloads: None while paused goes to Resumed, a pending pause is
                // cancelled to None, and a repeat call while Resumed does nothing.
                PlaybackState.None -> if (!downloadsPaused) return else PlaybackState.Resumed
                PlaybackState.Paused -> PlaybackState.None
                PlaybackState.Resumed -> return
            }
            super.resumeDownloads()
        }
    }

    /**
     * Requirements go to the provider's scheduleJob rather than to the base manager.
     */
    open fun setRequirements(requirements: androidx.media3.exoplayer.scheduler.b_2) {
        bitmovinRequirementsProvider.scheduleJob(requirements, context)
    }

    open fun addOfflineStateListener(offlineStateListener: PlaybackControl): Boolean {
        return offlineStateListeners.add(offlineStateListener)
    }

    open fun removeOfflineStateListener(offlineStateListener: PlaybackControl): Boolean {
        return offlineStateListeners.remove(offlineStateListener)
    }
}
