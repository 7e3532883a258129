/*
 * Handles a click on an ad by checking it against the ad that the quartile event source holds as
 * active. If they match, it sends a Clicked event to that source and emits a public AdClicked
 * event with the click-through URL; otherwise it emits only an incorrect-API-usage warning.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.advertising.AdWithItems
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.events.emitIncorrectApiUsageWarning
import com.bitmovin.player.core.events2.AdEvent2
import com.bitmovin.player.core.events2.QuartileEventSource
import java.lang.ref.WeakReference

class AdClickTracker(adEventConsumer: QuartileEventSource, eventEmitter: EventEmitter3) : BitmovinAdCallback {
    /**
     * Both are held weakly, so a click that arrives after either object has been collected is
     * dropped without any event.
     */
    private val adEventConsumerRef = WeakReference(adEventConsumer)
    private val eventEmitterRef = WeakReference(eventEmitter)

    override fun onAdClicked(ad: AdWithItems) {
        val adEventConsumer = adEventConsumerRef.get() ?: return
        val eventEmitter = eventEmitterRef.get() ?: return
        if (adEventConsumer.state?.id != ad.id) {
            emitIncorrectApiUsageWarning(eventEmitter, "Clicked ad ${ad.id} is not active")
            return
        }

        adEventConsumer.addListener(AdEvent2.Clicked(ad))
        eventEmitter.emit(PlayerEvent.AdClicked(ad.clickThroughUrl))
    }
}
