/*
 * Extension helpers on CastContext that walk from the current cast session to its remote media
 * client and media queue, yielding null when any link is absent.
 */
package com.bitmovin.player.core.cast

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Returns a session only if it reports itself connected.
 */
internal fun CastContext.getCurrentCastSession2(): CastSession? =
    sessionManager.currentCastSession?.takeIf { it.isConnected }

internal fun CastContext.getRemoteMediaClient(): RemoteMediaClient? =
    sessionManager.getCurrentCastSession()?.let { castSession ->
        castSession.remoteMediaClient
    }

internal fun CastContext.getMediaQueue(): MediaQueue? = getRemoteMediaClient()?.mediaQueue
