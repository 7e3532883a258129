package com.bitmovin.player.core.cache

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.datasource.RequestTrackingDataSource
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.events.EventEmitter4

/**
 * Creates a listener that emits a [SourceEvent.DownloadFinished] for every finished request.
 */
fun downloadEventListener(
    eventEmitter: EventEmitter4,
) = RequestTrackingDataSource.RequestFinishedListener { _, requestMetrics ->
    eventEmitter.emit(
        SourceEvent.DownloadFinished(
            requestMetrics.type,
            requestMetrics.url,
            requestMetrics.uri.takeIf { it != requestMetrics.url },
            TimeUtils.toSeconds(requestMetrics.durationMs),
            requestMetrics.responseCode,
            requestMetrics.bytesLoaded,
            requestMetrics.isSuccessful,
        ),
    )
}
