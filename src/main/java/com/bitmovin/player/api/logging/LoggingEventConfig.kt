package com.bitmovin.player.api.logging

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.core.internal.InternalBitmovinApi
import developermode.DeveloperModeTarget

/**
 * A configuration of logging events
 */
@InternalBitmovinApi
public interface LoggingEventConfig<T : Event> {

    /**
     * The tag of the [LoggingEventConfig]
     */
    public val tag: String

    /**
     * A list of [DeveloperModeTarget]s for which debug messages shall be logged
     */
    public val debugEvents: List<DeveloperModeTarget>

    /**
     * A list of [DeveloperModeTarget]s for which info messages shall be logged
     */
    public val infoEvents: List<DeveloperModeTarget>

    /**
     * A list of [DeveloperModeTarget]s for which warning messages shall be logged
     */
    public val warningEvents: List<DeveloperModeTarget>

    /**
     * A list of [DeveloperModeTarget]s for which error messages shall be logged
     */
    public val errorEvents: List<DeveloperModeTarget>
}
