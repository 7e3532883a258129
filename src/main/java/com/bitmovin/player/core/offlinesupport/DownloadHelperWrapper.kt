/*
 * Builds a DownloadHelper on a lazily started handler thread and tracks whether its preparation
 * finished. prepare blocks the caller while the helper is created on that thread. The helper is
 * registered with this object as its callback, so onPrepared and onPrepareError set two volatile
 * flags. waitForPreparation then polls those flags. close cancels the dispatcher, stops the thread
 * and drops the helper.
 */
package com.bitmovin.player.core.offlinesupport

import androidx.media3.exoplayer.B1_2
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.source.E_2
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.bitmovin.player.core.drm2.ComponentFactory
import com.bitmovin.player.core.drm2.TimeProvider
import com.bitmovin.player.core.drm2.toMillis
import com.bitmovin.player.core.offline.createHelperForMediaItem
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import media.VideoClicks
import java.io.Closeable
import java.io.IOException

/**
 * Creates a [DownloadHelper] on a dedicated handler thread and tracks its preparation state.
 */
internal class DownloadHelperWrapper(
    private val dependencyCreator: ComponentFactory,
    private val timeProvider: TimeProvider,
) : DownloadHelper.Callback, Closeable {
    /**
     * Lazy, so the thread is created and started on first use; calling close before prepare still
     * creates the thread and then quits it.
     */
    private val handlerThread by lazy {
        dependencyCreator.createHandlerThread("OffThreadDownloadHelper").also { it.start() }
    }

    /**
     * The dispatcher is bound to the handler thread's looper, so coroutines run through it execute
     * on that thread.
     */
    private val dispatcher by lazy {
        dependencyCreator.createDispatcher(handlerThread.looper)
    }

    /**
     * Assigned only in prepare and cleared in close; callers can read it but not replace it.
     */
    var downloadHelper: DownloadHelper? = null
        private set

    /**
     * Volatile because the callbacks write these flags while waitForPreparation reads them in a
     * loop that may run on another thread.
     */
    @Volatile
    private var prepared = false
    @Volatile
    private var prepareFailed = false

    /**
     * The dispatcher is cancelled before the thread quits, and the helper is released afterwards;
     * prepareFailed is left as it was.
     */
    override fun close() {
        prepared = false
        dispatcher.cancel()
        if (handlerThread.isAlive) {
            handlerThread.quit()
        }
        downloadHelper?.D()
        downloadHelper = null
    }

    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        prepared = false
        prepareFailed = true
    }

    override fun onPrepared(helper: DownloadHelper) {
        prepared = true
        prepareFailed = false
    }

    fun prepare(
        mediaItem: VideoClicks,
        mediaSourceFactory: E_2?,
        trackSelectorParameters: DefaultTrackSelector.Parameters =
            DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT,
        rendererCapabilities: B1_2 = emptyCapabilities(),
    ): DownloadHelper {
        // runBlocking holds the calling thread until the block finishes on the handler thread. An
        // existing helper is returned as is, so later calls ignore their arguments and do not
        // prepare again.
        return runBlocking(dispatcher) {
            val currentDownloadHelper = downloadHelper
            currentDownloadHelper ?: mediaItem.createHelperForMediaItem(
                mediaSourceFactory,
                trackSelectorParameters,
                rendererCapabilities,
            ).also {
                downloadHelper = it
                it.prepare(this@DownloadHelperWrapper)
            }
        }
    }

    // Busy-waits until preparation succeeded, failed or the timeout elapsed.
    fun waitForPreparation(timeoutSeconds: Double): Boolean {
        // The elapsed time is compared with the timeout converted by toMillis, so currentTime must
        // use that unit. The method returns false on failure and on timeout alike.
        val start = timeProvider.currentTime
        while (prepared.not() && prepareFailed.not() &&
            (timeProvider.currentTime - start) < timeoutSeconds.toMillis()
        ) {
            Thread.yield()
        }
        return prepared
    }
}
