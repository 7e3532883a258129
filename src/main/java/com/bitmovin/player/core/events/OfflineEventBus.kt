/*
 * Event bus for OfflineEvent values; emit hands each one to dispatchEvent, where subscriptions and
 * filters decide who is called.
 */
package com.bitmovin.player.core.events

import android.os.Handler
import com.bitmovin.player.api.event.OfflineEvent

internal open class OfflineEventBus(mainHandler: Handler) : BaseEventBus(mainHandler), OfflineEventEmitter {
    override fun emit(event: OfflineEvent) {
        dispatchEvent(event)
    }
}
