/*
 * Chooses the DRM session manager for one source. Normally a fresh one comes from the factory.
 * When the reuse tweak is on and this source has no DRM config, the manager of the source just
 * before it in the playback order is reused instead, and an info event is emitted.
 */
package com.bitmovin.player.core.source

import M0.y_2
import androidx.media3.exoplayer.drm.DrmSessionManager
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.drm.DrmSessionManagerFactory
import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.state.PlayerStore

internal class SourceDrmSessionProvider(
    private val sourceId: String,
    private val playerConfig: PlayerConfig,
    private val playbackSessionStore: PlayerStore,
    private val sourceProvider: SourceList,
    private val drmSessionManagerProvider: DrmSessionManagerFactory,
    private val eventEmitter: EventEmitter,
) : DrmSessionManagerProvider {
    /**
     * The argument is ignored; every request resolves the same way as getSessionManager.
     */
    override fun get(mediaItem: y_2): DrmSessionManager = getSessionManager()

    override fun getSessionManager(): DrmSessionManager {
        val currentSource = sourceProvider.getSourceById(sourceId)
        // Evaluated only if resolveDrmSession needs it. Example: ids [a, b, c] with sourceId c
        // give pairs (a,b),(b,c), so b's manager is used; if sourceId is first or absent, the
        // result is null.
        val previousSessionProvider = {
            playbackSessionStore.playbackState.sourceIds.value
                .zipWithNext()
                .firstNotNullOfOrNull { (previousSourceId, currentSourceId) ->
                    if (currentSourceId == sourceId) previousSourceId else null
                }?.let {
                    sourceProvider.getSourceById(it).getDrmSessionManagerHolder().getDrmSessionManager()
                }
        }
        return resolveDrmSession(currentSource, previousSessionProvider)
    }

    private fun resolveDrmSession(
        currentSource: PlayerSource,
        previousSessionProvider: () -> DrmSessionManager?,
    ): DrmSessionManager {
        val previousSession =
            if (playerConfig.tweaksConfig.useDrmSessionForClearSources && currentSource.config.drmConfig == null) {
                previousSessionProvider.invoke()
            } else {
                null
            }
        if (previousSession != null) {
            eventEmitter.emit(SourceEvent.Info("Reusing DRM session from previous source for current clear source."))
        }

        // A new manager is created when the tweak is off, the source has its own DRM config, or no
        // previous manager is found.
        return previousSession ?: drmSessionManagerProvider.create(currentSource)
    }
}
