/*
 * Chooses the downloader for an OfflineContent from its source type and lists the loaders used to
 * read stored track data. Progressive sources get a DownloadHandler. DASH, HLS and Smooth sources
 * share OfflineDownloadHandler and differ only in the MIME type passed in. The same user agent,
 * context and warning callback go to every handler.
 */
package com.bitmovin.player.core.offlinesupport

import android.content.Context
import com.bitmovin.player.core.diagnostics.WarningCallback2
import com.bitmovin.player.core.download.DownloadHandler
import com.bitmovin.player.core.drm2.MimeTypes2
import com.bitmovin.player.core.file.Mp4TrackParser
import com.bitmovin.player.core.file.WebVttTrackParser
import com.bitmovin.player.core.offline2.OfflineContent2
import com.bitmovin.player.core.offline2.OfflineDownloadHandler
import com.bitmovin.player.core.track.DashTrackIdentifier
import com.bitmovin.player.core.track.HlsTrackIdentifier
import com.bitmovin.player.core.track.SmoothTrackIdentifier
import com.bitmovin.player.offline.OfflineContent

internal object OfflineContentSourceFactory {
    @JvmField
    val sourceLoaders = arrayOf(
        DashTrackIdentifier.deserializer,
        HlsTrackIdentifier.deserializer,
        SmoothTrackIdentifier.deserializer,
        Mp4TrackParser,
        WebVttTrackParser,
    )

    @JvmStatic
    fun createDownloader(
        offlineContent: OfflineContent,
        userAgent: String,
        context: Context,
        warningCallback: WarningCallback2,
    ): OfflineContent2 {
        // The when is used as the return value, so it must cover every source type; a type without
        // a branch will not compile.
        return when (offlineContent.sourceConfig.type) {
            com.bitmovin.player.api.source.SourceType.Progressive ->
                DownloadHandler(offlineContent, userAgent, context, warningCallback)
            com.bitmovin.player.api.source.SourceType.Dash ->
                OfflineDownloadHandler(
                    offlineContent,
                    userAgent,
                    context,
                    MimeTypes2.Dash,
                    warningCallback,
                )
            com.bitmovin.player.api.source.SourceType.Hls ->
                OfflineDownloadHandler(
                    offlineContent,
                    userAgent,
                    context,
                    MimeTypes2.Hls,
                    warningCallback,
                )
            com.bitmovin.player.api.source.SourceType.Smooth ->
                OfflineDownloadHandler(
                    offlineContent,
                    userAgent,
                    context,
                    MimeTypes2.SmoothStreaming,
                    warningCallback,
                )
        }
    }
}
