/*
 * Computes one weighted download percentage for a set of request ids and delivers it to a single
 * listener on the main thread. Work runs on a HandlerThread started at construction: startTracking
 * triggers an update that reposts itself every updateIntervalMs until stopTracking removes the
 * pending callback. getProgress and hasActiveTasks filter the manager's current downloads by the
 * tracked ids, and getProgress also adds the manager's completed task weight.
 */
package com.bitmovin.player.core.offline2

import android.os.Looper
import androidx.media3.exoplayer.offline.Download
import com.bitmovin.player.core.internal.ThreadingUtil
import com.bitmovin.player.core.offline.ContentDownloadManager

internal open class DownloadProgressTracker
    constructor(
        private val downloadManager: ContentDownloadManager,
        private var updateIntervalMs: Long,
    ): Runnable {

        // Started at construction and stopped only by quitThread; after quitting, anything posted
        // to progressHandler is no longer run.
        private val handlerThread = DownloadTaskUtils.createHandlerThread("ProgressHandlerThread").apply {
            start()
        }

        private val mainHandler = DownloadTaskUtils.createHandler(Looper.getMainLooper())
        private val progressHandler = DownloadTaskUtils.createHandler(handlerThread.looper)

        private var progressListener: ((Float) -> Unit)? = null

        private var taskIds: List<String> = emptyList()
        private var tracking = false

        open fun setProgressListener(listener: ((Float) -> Unit)?) {
            progressListener = listener
        }

        open fun getProgressListener(): ((Float) -> Unit)? {
            return progressListener
        }

        @Synchronized
        open fun hasActiveTasks(): Boolean {

            val matchingDownloads = downloadManager.getCurrentDownloads().filter {
                taskIds.contains(it.request.id)
            }

            return matchingDownloads.any {
                // Queued, stopped or finished downloads of tracked ids do not count as active.
                it.state == Download.STATE_DOWNLOADING || it.state == Download.STATE_REMOVING
            }
        }

        @Synchronized
        open fun hasTasks(): Boolean {
            return taskIds.isNotEmpty()
        }

        @Synchronized
        open fun quitThread() {
            handlerThread.quit()
        }

        // Runs on the progress thread and reschedules itself while tracking is active.
        @Synchronized
        open fun updateProgress() {
            // Calls from other threads hand the work to the progress thread and return, so
            // computing and rescheduling happen only there.
            if (Looper.myLooper() != handlerThread.looper) {
                progressHandler.post(this)
                return
            }

            val progress = getProgress().toFloat()
            notifyProgress(progress)

            if (tracking) {
                // Removing first keeps at most one pending run queued, even if startTracking is
                // called again while a run is waiting.
                progressHandler.removeCallbacks(this)
                progressHandler.postDelayed(this, updateIntervalMs)
            }
        }

        private fun notifyProgress(progress: Float) {
            ThreadingUtil.runOnMainThread(mainHandler) {
                // The listener is read when the main thread runs this, so a listener cleared in
                // the meantime is not called.
                getProgressListener()?.invoke(progress)
            }
        }

        @Synchronized
        open fun startTracking() {
            tracking = true
            updateProgress()
        }

        @Synchronized
        open fun stopTracking() {
            tracking = false
            progressHandler.removeCallbacks(this)
        }

        override fun run() {
            updateProgress()
        }

        @Synchronized
        open fun addTask(taskId: String) {
            if (taskIds.contains(taskId)) return
            taskIds = taskIds + taskId
        }

        @Synchronized
        open fun removeTask(taskId: String) {
            if (!taskIds.contains(taskId)) return
            taskIds = taskIds - taskId
        }

        @Synchronized
        open fun getProgress(): Double {
            var totalWeight = downloadManager.getCompletedTaskWeight()
            var totalProgress = totalWeight * 100.0

            val manager = downloadManager
            val matchingDownloads = manager.getCurrentDownloads().filter {
                taskIds.contains(it.request.id)
            }

            for (download in matchingDownloads) {
                val weight = DownloadTaskUtils.getDownloadWeight(download)
                totalWeight += weight
                // Example: a completed weight of 10 plus one audio download of weight 4 at 50%
                // gives (1000 + 200) / 14, about 85.7; a negative percentage, such as an unknown
                // one, counts as 0.
                totalProgress += download.percentDownloaded.coerceAtLeast(0.0f) * weight
            }

            // With no completed weight and no tracked downloads the result is 0 instead of a
            // division by zero.
            return if (totalWeight != 0) {
                totalProgress / totalWeight
            } else {
                0.0
            }
        }

        @Synchronized
        open fun reset() {
            stopTracking()
            taskIds = emptyList()
        }
    }
