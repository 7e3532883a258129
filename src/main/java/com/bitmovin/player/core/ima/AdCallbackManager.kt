/*
 * Notifies registered ad callbacks that ads were discarded once playback finishes. On creation it
 * launches a coroutine in a main scope that collects the store's playback state flow. Each
 * Finished state calls onAdsDiscarded on every registered callback, unless a cast session is
 * connected or connecting and the tweak to discard ads while casting is off. dispose cancels the
 * scope, which stops that collection.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads2.AdCallback
import com.bitmovin.player.core.connection.isConnectedOrConnecting
import com.bitmovin.player.core.playbackstate.PlaybackState
import com.bitmovin.player.core.state.PlayerStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class AdCallbackManager(
    private val store: PlayerStore,
    private val scopeProvider: ScopeProvider,
    private val playerConfig: PlayerConfig,
) : Disposable {

    private val scope: CoroutineScope = scopeProvider.createMainScope()

    /**
     * Each add or remove assigns a new immutable set, so the loop in invokeCallbacks iterates over
     * the set as it was when the loop started. Adding an equal callback twice keeps one entry.
     */
    private var callbacks: Set<AdCallback> = setOf()

    init {
        scope.launch {
            store.playbackState.playback().flow().collect {
                processPlaybackUpdate(it)
            }
        }
    }

    private fun invokeCallbacks() {
        // While casting, callbacks only run if ads are discarded during casting
        if (!store.castState().connectionState().value.isConnectedOrConnecting() ||
            playerConfig.tweaksConfig.discardAdsWhileCasting
        ) {
            for (callback in callbacks) {
                callback.onAdsDiscarded()
            }
        }
    }

    fun addCallback(callback: AdCallback) {
        callbacks = callbacks + callback
    }

    fun removeCallback(callback: AdCallback) {
        callbacks = callbacks - callback
    }

    override fun dispose() {
        scope.cancel()
    }

    /**
     * Only Finished leads to callbacks, and every Finished update triggers them again.
     */
    private fun processPlaybackUpdate(playbackState: PlaybackState) {
        when (playbackState) {
            PlaybackState.Finished -> {
                invokeCallbacks()
            }
            else -> {
                // no-op
            }
        }
    }
}
