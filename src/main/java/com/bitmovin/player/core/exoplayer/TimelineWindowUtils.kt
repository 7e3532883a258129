/*
 * Derives V_2.d_2 facts: dynamic windows use End as their reference point and others use Start; d
 * counts as an HlsManifest only when it is one.
 */
package com.bitmovin.player.core.exoplayer

import M0.V_2
import androidx.media3.exoplayer.hls.HlsManifest
import com.bitmovin.player.api.source.TimelineReferencePoint

internal fun V_2.d_2.getTimelineReferencePoint(): TimelineReferencePoint {
    return if (isDynamicWindow) TimelineReferencePoint.End else TimelineReferencePoint.Start
}

internal fun V_2.d_2.getHlsManifest(): HlsManifest? {
    return d as? HlsManifest
}

/**
 * i() is consulted only when d is null.
 */
internal val V_2.d_2.isDynamicWindow: Boolean
    get() = i
        || (hasNoManifest(this) && i())

private fun hasNoManifest(window: V_2.d_2): Boolean {
    return window.d == null
}
