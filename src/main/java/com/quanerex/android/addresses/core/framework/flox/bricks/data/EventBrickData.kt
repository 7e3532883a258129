/*
 * Holds a list of FloxEvents as a serializable model that is also a FloxChainLink. Both the next
 * setter and setPrevious write the one private lastUpdate field, so whichever was called last
 * wins. Links passed in must be EventBrickData or null, because they are cast.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import addresses.flox.FloxChainLink
import java.io.Serializable

/**
 * Container that holds the [FloxEvent]s to send
 */
@Model
data class EventBrickData(
    internal var events: List<FloxEvent<*>>? = null
) : FloxChainLink, Serializable {

    private var lastUpdate: EventBrickData? = null

    override var next: FloxChainLink?
        get() = lastUpdate
        set(value) {
            setLastUpdate(value as EventBrickData?)
        }

    override fun setPrevious(previous: FloxChainLink?) {
        setLastUpdate(previous as EventBrickData?)
    }

    fun setLastUpdate(lastUpdate: EventBrickData?) {
        this.lastUpdate = lastUpdate
    }

    fun mergeFrom(eventBrickData: EventBrickData?) {
        // A null update, or one whose events are null, keeps the current events, so merging never
        // clears them.
        events = eventBrickData?.events ?: this.events
    }
}
