/*
 * Holds a TimestampedEvent callback and a removeAfterExecution flag, default false.
 */
package com.bitmovin.player.core.events

internal data class PrivateSubscription<E : TimestampedEvent>(
    val action: (E) -> Unit,
    val removeAfterExecution: Boolean = false,
)
