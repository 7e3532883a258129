/*
 * Mirrors each value of a store flow of Volume into the advertising service for as long as the
 * main scope lives. Every value sets the volume, then mutes or unmutes depending on the result of
 * b(). dispose cancels the scope, which stops the collection.
 */
package com.bitmovin.player.core.ads2

import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.Volume
import com.bitmovin.player.core.state.PlayerStore
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class VolumeSynchronizer(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val advertisingService: AdvertisingService,
) : Disposable {
    /**
     * Cancelled in dispose.
     */
    private val scope = scopeProvider.createMainScope()

    init {
        store.audioState.d().a().onEach {
            processVolumeChange(it)
        }.launchIn(scope)
    }

    private fun processVolumeChange(volume: Volume) {
        // Both branches set the volume before toggling mute, so the level is applied even when
        // muting.
        if (volume.b()) {
            advertisingService.setVolume(volume.a())
            advertisingService.mute()
        } else {
            advertisingService.setVolume(volume.a())
            advertisingService.unmute()
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
