/*
 * Download manager subclass whose cache data source factory is built from the given cache and
 * upstream factory. The factory uses the offline content's resource identifier callback and has
 * write-through mode off. For each download request it picks a downloader: WebVTT subtitle
 * requests get a WebVttDownloader through that same cache factory, and every other request is
 * handled by the base class.
 */
package com.bitmovin.player.core.offline

import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.f_2
import androidx.media3.exoplayer.offline.b_2
import androidx.media3.exoplayer.offline.t_2
import androidx.media3.exoplayer.offline.w_2
import com.bitmovin.player.core.cache.CacheConfigurator
import com.bitmovin.player.core.downloader.WebVttDownloader
import com.bitmovin.player.core.drm2.MimeTypes
import com.bitmovin.player.core.offlinesupport.OfflinePaths
import com.bitmovin.player.offline.OfflineContent
import java.util.concurrent.Executor

internal class OfflineDownloadManager(
    private val offlineContent: OfflineContent,
    cache: Cache,
    upstreamDataSourceFactory: f_2.a_2,
    executor: Executor,
) : b_2(
    CacheConfigurator.createCacheFactory(
        upstreamDataSourceFactory = upstreamDataSourceFactory,
        cache = cache,
        resourceIdentifierCallback = offlineContent.resourceIdentifierCallback,
        writeThroughMode = false,
    ),
    executor,
) {
    override fun createDownloader(request: t_2): w_2 {
        // An exact string comparison of the request's j value; any other value, including null,
        // goes to the base class.
        return if (request.j == MimeTypes.SubtitleFormat.WebVtt.mimeType) {
            // Every WebVTT request for this content writes to the same thumbnail VTT path,
            // whatever the request's URI.
            WebVttDownloader(
                uri = request.i,
                outputFile = OfflinePaths.getThumbVttFile(offlineContent),
                dataSourceFactory = cacheDataSourceFactory,
            )
        } else {
            super.createDownloader(request)
        }
    }
}
