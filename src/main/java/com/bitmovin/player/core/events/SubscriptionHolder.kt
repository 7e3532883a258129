/*
 * Keeps one event type's subscriptions in separate internal and external lists.
 */
package com.bitmovin.player.core.events

import com.bitmovin.player.api.event.Event

internal data class SubscriptionHolder<E : Event>(
    val internal: List<Subscription<E>>,
    val external: List<Subscription<E>>,
)
