/*
 * Tracks the download state of a single Mp4 video stream, while WebVtt downloads are passed to
 * updateTextDownloadState. Loaded track states seed downloadState, and each Download passed to
 * invokeInitialize advances it through nextState. removeDownload resets downloadState. The options
 * getter turns downloadState and thumbnailState into the option group the user edits. The chosen
 * video action is then turned back into a stream key to delete in getTracks, or into a new
 * DownloadRequest in getVariants. options may only be read once isReady is true.
 */
package com.bitmovin.player.core.download

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState.NotDownloaded
import com.bitmovin.player.core.diagnostics.WarningCallback2
import com.bitmovin.player.core.drm2.MimeTypes2.Text.WebVtt
import com.bitmovin.player.core.drm2.MimeTypes2.Video.Mp4
import com.bitmovin.player.core.drm2.mimeTypeContentMatches
import com.bitmovin.player.core.file.TrackState
import com.bitmovin.player.core.offline.createHelperForUriWithContext
import com.bitmovin.player.core.offline2.AbstractOfflineDownloader
import com.bitmovin.player.core.offline2.createOptionGroup
import com.bitmovin.player.core.offline2.getVideoAction
import com.bitmovin.player.core.offline2.nextState
import com.bitmovin.player.core.offline2.toOfflineState
import com.bitmovin.player.core.offlinesupport.OfflineContentSerializer
import com.bitmovin.player.offline.OfflineContent
import media.OfflineOptionKey

class DownloadHandler(
    offlineContent: OfflineContent,
    userAgent: String,
    context: Context,
    warningCallback: WarningCallback2,
    ) :
    AbstractOfflineDownloader(offlineContent, userAgent, context, Mp4.mimeType(), warningCallback) {

    /**
     * Mp4 entry state, kept apart from the parent's state field, which invokeInitialize resets. It
     * starts as NotDownloaded and returns to it on onCreate and when the Mp4 download is removed.
     */
    private var downloadState: OfflineOptionEntryState = NotDownloaded

    override fun onTrackStatesLoaded(trackStates: Array<TrackState>) {
        // Null entries are skipped, and downloadState is overwritten for each state where
        // addListener returns false. With several such states, the last one wins.
        trackStates.filterNotNull().forEach { state ->
            if (!addListener(state)) {
                downloadState = state.state.toOfflineState()
            }
        }

    }

    override fun invokeInitialize(download: Download) {
        super.invokeInitialize(download)

        var changed = false

        // The mime type picks the branch. A non-Mp4 request counts as a change only when it is
        // WebVtt and updateTextDownloadState reports one, so any other type leaves changed false.
        if (!download.request.mimeType.mimeTypeContentMatches(Mp4.mimeType())) {
            if (download.request.mimeType.mimeTypeContentMatches(WebVtt.mimeType())) {
                changed = updateTextDownloadState(download)
            }
        } else {
            val previousState = downloadState
            // nextState combines the held entry state with the Download's state code. changed is
            // set only when the result differs, so the same update arriving twice notifies once.
            val nextState = nextState(downloadState, download.state)
            if (nextState != previousState) {
                changed = true
            }
            // The Mp4 state is kept here, the parent state is reset
            state = NotDownloaded
            downloadState = nextState
        }

        // notifyReady runs only on a real change that did not reach STATE_COMPLETED, so a
        // completion update never notifies from here.
        if (changed && download.state != Download.STATE_COMPLETED) {
            notifyReady()
        }
    }

    override fun removeDownload(download: Download) {
        super.removeDownload(download)

        // Removing the Mp4 request clears both the local and the parent state. A WebVtt removal
        // only calls hasStateChanged, and other types get nothing beyond the parent's removal.
        if (download.request.mimeType.mimeTypeContentMatches(Mp4.mimeType())) {
            downloadState = NotDownloaded
            state = NotDownloaded
        } else if (download.request.mimeType.mimeTypeContentMatches(WebVtt.mimeType())) {
            hasStateChanged()
        }
    }

    override fun onCreate() {
        downloadState = NotDownloaded
    }

    override val options: OfflineContentOptions
        get() {
            // Reading options before the handler is ready makes check throw IllegalStateException.
            check(isReady) { "DownloadHandler not prepared" }
            return createOptionGroup(downloadState, thumbnailState)
        }

    /**
     * The helper is built only from uri, downloadType and context.
     */
    override fun createDownloadHelper(dataSourceFactory: DataSource.Factory, context: Context): DownloadHelper? =
        createHelperForUriWithContext(uri, downloadType, context)

    override fun getTracks(offlineContentOptions: OfflineContentOptions): List<String> {
        val tracks = ArrayList(super.getTracks(offlineContentOptions))

        // With no video action chosen, only the parent's tracks are returned.
        val videoAction = getVideoAction(offlineContentOptions) ?: return tracks

        // Delete adds the stream key for OfflineOptionKey(0, 0, 0), the same key getVariants uses
        // for the Mp4 entry.
        if (videoAction == OfflineOptionEntryAction.Delete) {
            tracks.add(getStreamKey(OfflineOptionKey(0, 0, 0)))
        }

        return tracks
    }

    override fun getVariants(offlineContentOptions: OfflineContentOptions): List<DownloadRequest> {
        val variants = ArrayList(super.getVariants(offlineContentOptions))
        // Content is serialized before the video action is checked, so this runs even when the
        // method returns early.
        val data = OfflineContentSerializer.serializeContent(offlineContent)
        val videoAction = getVideoAction(offlineContentOptions) ?: return variants

        // A Download action adds one request keyed by the (0, 0, 0) stream key, built with uri,
        // the Mp4 mime type and the serialized content. Any other action adds nothing.
        if (videoAction == OfflineOptionEntryAction.Download) {
            val variant = DownloadRequest.Builder(
                getStreamKey(OfflineOptionKey(0, 0, 0)),
                uri,
            )
                .e(Mp4.mimeType())
                .c(data)
                .build()

            variants.add(variant)
        }

        return variants
    }
}
