/*
 * Open event bus whose emit passes any Event to dispatchEvent, reaching subscriptions for its
 * exact class.
 */
package com.bitmovin.player.core.events

import android.os.Handler
import com.bitmovin.player.api.event.Event

internal open class PlayerEventBus(mainHandler: Handler) : BaseEventBus(mainHandler), PlayerEventEmitter {
    override fun emit(event: Event) {
        dispatchEvent(event)
    }
}
