/*
 * Runs the offline download of one piece of content. It builds a cached data-source chain and a
 * DownloadHelper, and prepares the helper on its own handler thread. Once the helper is prepared,
 * it loads stored track states and replays every stored download from the DownloadManager index.
 * DownloadManager events, pause and resume signals and a progress tracker update a small state
 * machine and are forwarded to a single OfflineDownloadListener. Helper and download callbacks run
 * under a read lock and return early once released is set. release takes the write lock, so it
 * waits for running callbacks before it tears down the listeners, tracker, handler, helper and
 * thread.
 */
package com.bitmovin.player.core.offline2

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.core.cache.CacheConfigurator
import com.bitmovin.player.core.datasource.DataSourceFactories
import com.bitmovin.player.core.datasource.DataSourceFactory
import com.bitmovin.player.core.datasource.WarningHttpDataSourceFactory
import com.bitmovin.player.core.drm2.MimeTypes2
import com.bitmovin.player.core.drm2.toUri
import com.bitmovin.player.core.file.FileSourceFactory
import com.bitmovin.player.core.file.TrackState
import com.bitmovin.player.core.file.WebVttTrackParser
import com.bitmovin.player.core.offline.PlaybackControl
import com.bitmovin.player.core.offlineoptions.OfflineDownloadContext
import com.bitmovin.player.core.offlineoptions.ThumbnailOption
import com.bitmovin.player.core.offlinesupport.OfflineContentSerializer
import com.bitmovin.player.core.offlinesupport.OfflineContentSourceFactory
import com.bitmovin.player.core.offlinesupport.OfflinePaths
import com.bitmovin.player.core.diagnostics.WarningCallback2
import com.bitmovin.player.offline.OfflineContent
import media.OfflineOptionKey
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal abstract class AbstractOfflineDownloader(
    internal val offlineContent: OfflineContent,
    userAgent: String,
    context: Context,
    internal val downloadType: String,
    warningCallback: WarningCallback2,
) : OfflineContent2 {

    private val dataSourceFactory = DataSourceFactories.createUserAgentFactory(userAgent)

    /**
     * Requests made through the user-agent factory are wrapped so that warnings reach
     * warningCallback.
     */
    private val upstreamFactory = WarningHttpDataSourceFactory(
        null,
        warningCallback,
        dataSourceFactory,
    )

    private val baseDataSourceFactory = DataSourceFactory(
        context,
        null,
        upstreamFactory,
    )

    /**
     * Reads go through the cache registered for this content's data file, and the helper built
     * below is given this cached factory.
     */
    private val cacheDataSourceFactory = CacheConfigurator.createCacheFactory(
        baseDataSourceFactory,
        CacheRegistry.getCache(OfflinePaths.getDataFile(offlineContent), context),
        offlineContent.resourceIdentifierCallback,
        false,
    )

    internal val uri: Uri = offlineContent.sourceConfig.url.toUri()

    internal val downloadHelper: DownloadHelper = createDownloadHelper(
        cacheDataSourceFactory,
        context,
    )

    private val fileStorage = FileSourceFactory.create(OfflinePaths.getContentDataFile(offlineContent))

    private val lock = ReentrantReadWriteLock()

    private var listener: OfflineDownloadListener? = null
    /**
     * Holds the thumbnail entry's state. updateDownloadState, hasStateChanged and updateTrackState
     * change it, and getThumbnailState reports it as the default state.
     */
    protected var state = OfflineOptionEntryState.NotDownloaded
    /**
     * initialize sets this to true and handleError sets it to false; failed always holds the
     * opposite value after either call.
     */
    private var loaded = false
    /**
     * Guards onPaused and onResumed, so repeated signals reach the listener only once per change.
     */
    private var paused = false
    private var released = false
    private var failed = false

    private val downloadManager = OfflineDownloadRegistry.getDownloadManager(
        offlineContent,
        context,
        userAgent,
        warningCallback,
    )

    internal val trackStateManager = createProgressTracker(
        downloadManager,
        1000L,
    )

    /**
     * Runs helper preparation and progress checks posted through handler.
     */
    private val ioThread = HandlerThread("trackStateIOHandler")

    private val downloadManagerListener = object : PlaybackControl {
        override fun resume() = onResumed()
        override fun pause() = onPaused()
    }

    private val downloadListener = object : DownloadManager.Listener {
        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?,
        ) {
            // Failed downloads take the failure route; every other state, including those replayed
            // by restoreDownloads, goes to updateDownload.
            if (download.state == Download.STATE_FAILED) {
                onDownloadFailedLocked(download, finalException)
            } else {
                onDownloadChangedLocked(download)
            }
        }

        override fun onDownloadRemoved(
            downloadManager: DownloadManager,
            download: Download,
        ) {
            onDownloadRemovedLocked(download)
        }

        // Fires once the manager has loaded. refreshIfReady schedules work only if initialize has
        // already run; otherwise initialize schedules it itself.
        override fun onInitialized(downloadManager: DownloadManager) {
            refreshIfReady()
        }
    }

    /**
     * Progress is forwarded first. At 100 or more, completion is notified and the tracker is
     * reset, so a later download starts from empty.
     */
    private val progressCallback: (Float) -> Unit = {
        onProgress(it)
        if (it >= 100f) {
            notifyCompleted()
            trackStateManager.reset()
        }
    }

    /**
     * A successful prepare leads to initialize, and a failed one marks the downloader as failed
     * through handleError.
     */
    private val helperCallback = object : DownloadHelper.Callback {
        override fun onPrepared(helper: DownloadHelper) = initialize()
        override fun onPrepareError(helper: DownloadHelper, e: IOException) = handleError(e)
    }

    private val handler: Handler

    /**
     * The thread must be started before createHandler reads its looper. Listeners are attached
     * before preparation is posted, and onCreate runs last.
     */
    init {
        ioThread.start()
        handler = createHandler(ioThread)
        downloadManager.addOfflineStateListener(downloadManagerListener)
        downloadManager.addListener(downloadListener)
        trackStateManager.setProgressListener(progressCallback)
        handler.post { prepareHelper() }
        onCreate()
    }

    private fun prepareHelper() {
        downloadHelper.prepare(helperCallback)
    }

    private fun scheduleUpdate() {
        handler.post { checkProgress() }
    }

    /**
     * If reading fails, FileAccessDenied is reported with the file's absolute path, and
     * onTrackStatesLoaded is skipped.
     */
    private fun loadTrackStates() {
        val trackStates = try {
            fileStorage.readTrackStates(*OfflineContentSourceFactory.sourceLoaders)
        } catch (exception: IOException) {
            sendError(
                OfflineErrorCode.FileAccessDenied,
                fileStorage.getFile().absolutePath,
            )
            return
        }
        onTrackStatesLoaded(trackStates)
    }

    /**
     * Feeds every stored download through downloadListener, so restored downloads follow the same
     * routes as live events. An IOException is only printed, and initialization continues.
     */
    private fun restoreDownloads() {
        try {
            downloadManager.downloadIndex.getDownloads().use { cursor ->
                if (cursor.moveToFirst()) {
                    // An empty index makes moveToFirst return false, so the loop is skipped;
                    // otherwise each row is visited once.
                    var hasDownloads = true
                    while (hasDownloads) {
                        downloadListener.onDownloadChanged(
                            downloadManager,
                            cursor.download,
                            null,
                        )
                        hasDownloads = cursor.moveToNext()
                    }
                }
            }
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }

    /**
     * The return inside lock.read leaves the method, and the inline lock still releases the read
     * lock.
     */
    private fun refreshIfReady() {
        lock.read {
            if (released || !isLoaded()) {
                return
            }
            scheduleUpdate()
        }
    }

    /**
     * loaded is set before isInitialized is checked. If the manager finished earlier, this call
     * schedules the update; if it finishes later, onInitialized does.
     */
    private fun initialize() {
        lock.read {
            if (released) {
                return
            }
            onBeforeInitialize()
            loadTrackStates()
            restoreDownloads()
            loaded = true
            failed = false
            if (downloadManager.isInitialized) {
                scheduleUpdate()
            }
        }
    }

    open fun onBeforeInitialize() = Unit

    abstract fun onCreate()
    abstract fun onTrackStatesLoaded(trackStates: Array<TrackState>)

    abstract fun createDownloadHelper(
        cacheDataSourceFactory: DataSource.Factory,
        context: Context,
    ): DownloadHelper

    private fun onDownloadChangedLocked(download: Download) {
        lock.read {
            if (released) {
                return
            }
            updateDownload(download)
        }
    }

    private fun onDownloadRemovedLocked(download: Download) {
        lock.read {
            if (released) {
                return
            }
            removeDownload(download)
        }
    }

    private fun onDownloadFailedLocked(download: Download, exception: Exception?) {
        lock.read {
            if (released) {
                return
            }
            onDownloadFailed(download, exception)
        }
    }

    /**
     * Clears loaded, sets failed and reports a General error with the exception's localized
     * message.
     */
    private fun handleError(exception: Exception) {
        lock.read {
            if (released) {
                return
            }
            loaded = false
            failed = true
            sendError(
                OfflineErrorCode.General,
                exception.localizedMessage,
                exception,
            )
        }
    }

    /**
     * When the tracker reports zero progress, no refresh happens.
     */
    private fun checkProgress() {
        if (trackStateManager.getProgress() > 0.0) {
            refreshProgress()
        }
    }

    open fun refreshProgress() {
        trackStateManager.updateProgress()
    }

    /**
     * Only states 0, 2 and 5 register the request id as a task. Tracking then runs while any task
     * is active; otherwise it stops and pushes one final progress update.
     */
    open fun updateDownload(download: Download) {
        when (download.state) {
            0,
            2,
            5,
            -> trackStateManager.addTask(download.request.id)
        }

        if (trackStateManager.hasActiveTasks()) {
            trackStateManager.startTracking()
        } else {
            trackStateManager.stopTracking()
            trackStateManager.updateProgress()
        }
    }

    /**
     * Tracking stops once the last active task is removed.
     */
    open fun removeDownload(download: Download) {
        trackStateManager.removeTask(download.request.id)
        if (!trackStateManager.hasActiveTasks()) {
            trackStateManager.stopTracking()
        }
    }

    /**
     * Any other failure reports DownloadFailed with the exception's message, or a null message
     * when no exception is given.
     */
    open fun onDownloadFailed(download: Download, exception: Exception?) {
        when (download.g) {
            // 1001 marks a download that failed for lack of storage
            1001 -> sendError(
                OfflineErrorCode.InsufficientStorage,
            )
            else -> sendError(
                OfflineErrorCode.DownloadFailed,
                exception?.message,
                exception,
            )
        }
    }

    /**
     * Returns whether the state moved. For example, when the state is Failed and STATE_QUEUED
     * arrives, it stays Failed and the method returns false.
     */
    internal fun updateDownloadState(download: Download): Boolean {
        val state = state
        this.state = state.nextState(download.state)
        return this.state != state
    }

    internal fun onPaused() {
        if (paused) {
            return
        }
        paused = true
        listener?.onPaused()
    }

    internal fun onResumed() {
        if (!paused) {
            return
        }
        paused = false
        listener?.onResumed()
    }

    internal fun notifyCompleted() {
        listener?.onCompleted()
    }

    internal fun notifyReady() {
        listener?.onReady()
    }

    internal fun onProgress(progress: Float) {
        listener?.onProgress(progress)
    }

    /**
     * Always resets the state to NotDownloaded and reports whether it differed before. Downloaded
     * returns true, while NotDownloaded returns false.
     */
    internal fun hasStateChanged(): Boolean {
        val state = state
        this.state = OfflineOptionEntryState.NotDownloaded
        return this.state != state
    }

    /**
     * Does nothing when no listener is attached, for example after release.
     */
    internal fun sendError(errorCode: OfflineErrorCode, message: String? = null, cause: Exception? = null) {
        listener?.onError(errorCode, message, cause)
    }

    override fun isLoaded(): Boolean {
        return loaded
    }

    override fun hasFailed(): Boolean {
        return failed
    }

    private fun getDownloadId(streamKey: String): String = buildContentId(streamKey, offlineContent)

    /**
     * A key with period 0, group 1 and stream 2 becomes "0:1:2", prefixed by the content
     * directory.
     */
    fun getDownloadId(streamKey: OfflineOptionKey): String = getDownloadId(toStreamKey(streamKey))

    /**
     * Returns null when the source has no thumbnail track.
     */
    fun getThumbnailState(): OfflineDownloadContext? {
        val thumbnailTrack = offlineContent.sourceConfig.thumbnailTrack
        return if (thumbnailTrack != null) {
            ThumbnailOption(
                track = thumbnailTrack.id,
                defaultState = state,
            )
        } else {
            null
        }
    }

    /**
     * Returns ["thumb"] only when both a thumbnail track and a thumbnail option exist and the
     * option's action is Delete.
     */
    override fun getTracksToRemove(
        options: OfflineContentOptions,
    ): List<String> {
        val thumbnailTrack = offlineContent.sourceConfig.thumbnailTrack
        val thumbnailOption = options.thumbnailOption
        if (thumbnailOption == null || thumbnailTrack == null) {
            return emptyList()
        }
        return when (thumbnailOption.action) {
            OfflineOptionEntryAction.Delete -> listOf("thumb")
            else -> emptyList()
        }
    }

    override fun getDownloadRequests(
        options: OfflineContentOptions,
    ): List<DownloadRequest> {
        val thumbnailTrack = offlineContent.sourceConfig.thumbnailTrack
        val thumbnailOption = options.thumbnailOption
        if (thumbnailOption == null || thumbnailTrack == null) {
            return emptyList()
        }
        // The serialized content travels with the request as its data.
        val data = OfflineContentSerializer.serializeContent(offlineContent)
        return when (thumbnailOption.action) {
            OfflineOptionEntryAction.Download -> listOf(
                DownloadRequest.Builder(
                    getDownloadId("thumb"),
                    Uri.parse(thumbnailTrack.url),
                )
                    .setMimeType(MimeTypes2.SubtitleFormat.WebVtt.mimeType)
                    .setData(data)
                    .build(),
            )
            else -> emptyList()
        }
    }

    /**
     * Keeps a single listener: a new call replaces the previous one, and null detaches it.
     */
    override fun addListener(listener: OfflineDownloadListener?) {
        this.listener = listener
    }

    /**
     * The write lock waits for any read-locked callback to finish. Setting released then makes
     * later callbacks return early, and a second call does nothing.
     */
    override fun release() {
        lock.write {
            if (released) {
                return
            }
            released = true
            listener = null
            downloadManager.removeListener(downloadListener)
            downloadManager.removeOfflineStateListener(downloadManagerListener)
            trackStateManager.apply {
                setProgressListener(null)
                reset()
                quitThread()
            }
            handler.removeCallbacksAndMessages(null)
            downloadHelper.release()
            ioThread.quit()
        }
    }

    /**
     * Only tracks whose descriptor is a WebVttTrackParser update the state; for these the method
     * returns true.
     */
    internal fun updateTrackState(trackState: TrackState): Boolean {
        if (trackState.getDescriptor() is WebVttTrackParser) {
            state = trackState.getDownloadState().toOfflineState()
            return true
        }
        return false
    }
}
