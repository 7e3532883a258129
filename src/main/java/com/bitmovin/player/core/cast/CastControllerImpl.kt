/*
 * Reports cast availability and connection flags read from the BitmovinCastManager singleton, and
 * posts each dialog request to the main handler so the dialog code runs on that handler's thread.
 * Only castVideo emits an event: CastStart follows once showDialog reports that a dialog was
 * presented.
 */
package com.bitmovin.player.core.cast

import android.os.Handler
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.casting.BitmovinCastManager
import com.bitmovin.player.core.events.EventEmitter3

internal class CastControllerImpl(
    private val mainHandler: Handler,
    private val eventEmitter: EventEmitter3,
) : CastRemoteControl {

    override val isCastAvailable: Boolean
        get() = BitmovinCastManager.getInstance().isCastAvailable

    override val isCasting: Boolean
        get() = BitmovinCastManager.getInstance().isConnected

    override fun castStop() {
        mainHandler.post {
            BitmovinCastManager.getInstance().showDialog()
        }
    }

    override fun castVideo() {
        mainHandler.post {
            val dialogPresented = BitmovinCastManager.getInstance().showDialog()

            // A false result from showDialog emits nothing, so CastStart is tied to a dialog
            // actually being shown.
            if (dialogPresented) {
                eventEmitter.emit(PlayerEvent.CastStart())
            }
        }
    }

    override val isConnected: Boolean
        get() = BitmovinCastManager.getInstance().isConnecting()
}
