/*
 * Extends the public Source with the internal collaborators the player needs from a source:
 * scheduling, event emission, diagnostics, DRM session management, media source creation and
 * conversion. It also carries an id, a live flag and an optional live configuration. A binding is
 * attached through setBinding, buffer levels are queried per buffer type and media type, and
 * dispose ends the source.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.audiotrack.SourceConverter
import com.bitmovin.player.core.cache.DrmMediaSourceFactory
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.drm2.Schedule
import com.bitmovin.player.core.events.EventEmitter2
import com.bitmovin.player.core.source.DrmSessionManagerProvider

interface PlayerSource : Source {
    val schedule: Schedule

    val eventEmitter: EventEmitter2

    val deficiencyService: DeficiencyService2

    val drmSessionManagerProvider: DrmSessionManagerProvider

    val mediaSourceFactory: DrmMediaSourceFactory

    val liveConfig: SourceLiveConfig?

    val sourceConverter: SourceConverter

    val id: String

    val isLive: Boolean

    /**
     * Sets the source binding.
     *
     * @param sourceBinding The source binding to set.
     */
    fun setBinding(sourceBinding: SourceBinding)

    /**
     * Returns the buffer level for one combination of buffer type and media type.
     */
    fun getBufferLevel(bufferType: BufferType, mediaType: MediaType): BufferLevel

    /**
     * Disposes the source.
     */
    fun dispose()
}
