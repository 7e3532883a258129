/*
 * Holds an Event callback and a removeAfterExecution flag, default false.
 */
package com.bitmovin.player.core.events

import com.bitmovin.player.api.event.Event

internal data class Subscription<E : Event>(
    val action: (E) -> Unit,
    val removeAfterExecution: Boolean = false,
)
