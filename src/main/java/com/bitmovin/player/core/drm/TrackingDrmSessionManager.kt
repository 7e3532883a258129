/*
 * Wraps a DefaultDrmSessionManager, forwards each DrmSessionManager call to it, and also records
 * each session returned by acquireSession. releaseAllSessions releases the recorded sessions,
 * forgets them and then releases the wrapped manager, which lets a cache drop the sessions it kept
 * alive.
 */
package com.bitmovin.player.core.drm

import android.os.Looper

import androidx.media3.common.Format
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager

@UnstableApi
internal class TrackingDrmSessionManager(private val manager: DefaultDrmSessionManager) : DrmSessionManager {

    private val sessions: MutableList<DrmSession> = mutableListOf()

    fun releaseAllSessions() {
        sessions.forEach { it.release(null) }
        sessions.clear()
        this.release()
    }

    @UnstableApi
    override fun preacquireSession(
        eventDispatcher: DrmSessionEventListener.EventDispatcher?,
        format: Format?,
    ): DrmSessionManager.DrmSessionReference {
        return manager.preacquireSession(eventDispatcher, format)
    }

    @UnstableApi
    override fun acquireSession(eventDispatcher: DrmSessionEventListener.EventDispatcher?, format: Format): DrmSession? {
        val result = manager.acquireSession(eventDispatcher, format)

        result?.let {
            // The extra acquire adds a reference owned by this wrapper, so the session stays open
            // after the player releases its own reference, until releaseAllSessions releases it.
            it.acquire(eventDispatcher)
            sessions.add(it)
        }
        return result
    }

    @UnstableApi
    override fun getCryptoType(format: Format): Int {
        return manager.getCryptoType(format)
    }

    override fun setPlayer(playbackLooper: Looper, playerId: PlayerId) {
        manager.setPlayer(playbackLooper, playerId)
    }

    override fun prepare() {
        manager.prepare()
    }

    override fun release() {
        manager.release()
    }
}
