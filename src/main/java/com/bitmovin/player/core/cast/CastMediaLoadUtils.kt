/*
 * Helpers for loading on a cast receiver. One hands the receiver's media queue to a cast channel
 * built by the component factory and lets the queue builder check it. The others turn a load
 * result into a player Info or Warning event. loadQueue suspends, so it must be called from a
 * coroutine, as CastMediaLoader does.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.drm2.ComponentFactory
import com.bitmovin.player.core.events.EventEmitter3
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult
import com.google.android.gms.common.api.Status

internal suspend fun loadQueue(
    remoteMediaClient: RemoteMediaClient,
    mediaQueueBuilder: MediaQueueBuilder,
    dependencyCreator: ComponentFactory,
    scopeProvider: ScopeProvider
): Boolean {
    // The channel is created from the remote client's current media queue together with the given
    // scope provider.
    val mediaSource = createMediaSource(remoteMediaClient.mediaQueue, dependencyCreator, scopeProvider)
    // The Boolean comes straight from checkQueue, and CastMediaLoader treats false as the cue to
    // send an explicit load request.
    return mediaQueueBuilder.checkQueue(mediaSource)
}

private fun createMediaSource(
    mediaQueue: MediaQueue,
    dependencyCreator: ComponentFactory,
    scopeProvider: ScopeProvider
): CastChannel {
    return dependencyCreator.createCastQueueController(mediaQueue, scopeProvider)
}

/**
 * Used by the loader for results without a media error, reporting only the result's status as
 * information.
 */
internal fun emitLoadInfo(eventEmitter: EventEmitter3, castResponse: MediaChannelResult) {
    eventEmitter.emit(
        PlayerEvent.Info(
            "Loading the stream on the connected cast-compatible device " +
                "resulted in cast status ${castResponse.status}. See " +
                "https://developers.google.com/android/reference/com/google/android/gms/cast/CastStatusCodes " +
                "for details. "
        )
    )
}

/**
 * Reported as a RemotePlaybackFailed warning that carries the status along with the error's
 * reason, type and detailed code.
 */
internal fun emitLoadError(eventEmitter: EventEmitter3, mediaError: MediaError, status: Status) {
    eventEmitter.emit(
        PlayerEvent.Warning(
            PlayerWarningCode.RemotePlaybackFailed,
            """
        A media error occurred when loading the stream on the connected cast-compatible device:
        Cast Status: $status
        Reason: ${mediaError.reason}
        Type: ${mediaError.type}
        Detailed error code: ${mediaError.detailedErrorCode}

        See https://developers.google.com/android/reference/com/google/android/gms/cast/MediaError for details.
        """.trimIndent()
        )
    )
}
