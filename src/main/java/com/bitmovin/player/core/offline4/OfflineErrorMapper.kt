/*
 * Forwards offline error events from an event emitter to an OfflineContentManagerListener,
 * together with the source config. DRM failures are turned into source errors and every other code
 * goes through as an offline error event.
 */
package com.bitmovin.player.core.offline4

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.OfflineEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.OfflineErrorEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.events.EventEmitter2

/**
 * DrmGeneral and DrmUnsupported become SourceEvent.Error with the matching source code, keeping
 * message and data; any other code stays an OfflineErrorEvent.
 */
private fun toErrorEvent(e: OfflineEvent.Error): ErrorEvent {
    return when (e.code) {
        OfflineErrorCode.DrmGeneral ->
            SourceEvent.Error(SourceErrorCode.DrmGeneral, e.message, e.data)

        OfflineErrorCode.DrmUnsupported ->
            SourceEvent.Error(SourceErrorCode.DrmUnsupported, e.message, e.data)

        else ->
            OfflineErrorEvent(e.code, e.message, e.data)
    }
}

internal fun EventEmitter2.registerErrorListener(
    sourceConfig: SourceConfig,
    listener: OfflineContentManagerListener
) {
    // No handle is returned, so this function offers no way to remove the subscription.
    on(OfflineEvent.Error::class) { event ->
        listener.onError(sourceConfig, toErrorEvent(event))
    }
}
