/*
 * Sends a list of source configs to a connected cast receiver. Each loadMedia call runs in the
 * scope from createMainScope, cancels any request still pending from an earlier call, and first
 * tries to reach the receiver through its media queue. Only when that step is skipped or fails
 * does it send an explicit load request built from the queue data, playback rate, autoplay flag
 * and optional start time. The request's result is reported as a player event and clears the
 * pending state.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.drm2.ComponentFactory
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.events.EventEmitter3
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult
import com.google.android.gms.common.api.PendingResult
import kotlinx.coroutines.launch

internal class CastMediaLoader(
    private val dependencyCreator: ComponentFactory,
    private val scopeProvider: ScopeProvider,
    private val eventEmitter: EventEmitter3
) {
    private val scope = scopeProvider.createMainScope("CastMediaLoader")
    /**
     * Holds the most recent load request so that the next loadMedia call can cancel it.
     */
    private var pendingResult: PendingResult<MediaChannelResult>? = null

    private var loadId: String? = null

    fun loadMedia(
        castSession: CastSession?,
        sourceConfigs: List<SourceConfig>,
        remoteControlConfig: RemoteControlConfig,
        autoplay: Boolean,
        playbackRate: Double,
        startIndex: Int,
        startTime: Double?,
        skipQueueInitialization: Boolean
    ) {
        val mediaQueueBuilder = dependencyCreator.createRemoteSourceQueue(sourceConfigs, remoteControlConfig)

        // With no session, or with one that is not connected, the call does nothing, though the
        // queue builder above has already been created.
        if (castSession != null && castSession.isConnected == true) {
            scope.launch {
                pendingResult?.cancel()
                pendingResult = null
                loadId = null

                val remoteMediaClient = castSession.remoteMediaClient ?: return@launch

                // Load explicitly when queue initialization is skipped or the queue check does not succeed
                val requestControl: RemoteMediaClient? =
                    if (skipQueueInitialization || !loadQueue(remoteMediaClient, mediaQueueBuilder, dependencyCreator, scopeProvider)) {
                        remoteMediaClient
                    } else {
                        null
                    }

                requestControl?.let {
                    val builder = MediaLoadRequestData.Builder()
                        .setQueueData(mediaQueueBuilder.buildMediaQueueData(startIndex = startIndex))
                        .setPlaybackRate(playbackRate)
                        .setAutoplay(autoplay)

                    if (startTime != null) {
                        // startTime is given in seconds and converted before it is set; when it is
                        // null, no current time is set on the request.
                        builder.setCurrentTime(TimeUtils.secondsToMillis(startTime))
                    }

                    val media = builder.build()
                    val castRequest = requestControl.load(media)

                    // A cancelled result leaves the fields alone, so cancelling an earlier request
                    // cannot clear the request that a later call has stored. An info or warning
                    // event is still emitted in either case.
                    castRequest.setResultCallback { result ->
                        if (!result.status.isCanceled) {
                            loadId = null
                            pendingResult = null
                        }
                        result.mediaError?.let { mediaError ->
                            emitLoadError(eventEmitter, mediaError, result.status)
                        } ?: emitLoadInfo(eventEmitter, result)
                    }

                    pendingResult = castRequest
                }
            }
        }
    }
}
