/*
 * Event bus for plain Event values; emit goes straight to dispatchEvent.
 */
package com.bitmovin.player.core.events

import android.os.Handler
import com.bitmovin.player.api.event.Event

internal class EventBus(mainHandler: Handler) : BaseEventBus(mainHandler), CastEventEmitter {
    override fun emit(event: Event) {
        dispatchEvent(event)
    }
}
