package com.bitmovin.player.core.ads2

import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.events.EventEmitter3

/**
 * Emits the ad errors reported to this listener as [PlayerEvent.AdError] events.
 */
internal class AdErrorForwarder(
    private val eventEmitter: EventEmitter3,
) : AdErrorListener {

    /**
     * A null item gives an AdError event with a null ad item.
     */
    override fun onAdError(adItem: AdItemState?, errorCode: Int, message: String?, config: AdConfig?) {
        eventEmitter.emit(PlayerEvent.AdError(adItem?.adItem, errorCode, message, config))
    }
}
