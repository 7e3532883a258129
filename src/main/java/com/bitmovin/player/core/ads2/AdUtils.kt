/*
 * Defines small ad helpers: a fixed set of six playback event classes with a test for membership
 * in it, and an extension giving an ad item's source type.
 */
package com.bitmovin.player.core.ads2

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent

import kotlin.reflect.KClass

private val playerEventTypes = listOf(
    PlayerEvent.Play::class,
    PlayerEvent.Playing::class,
    PlayerEvent.Paused::class,
    PlayerEvent.TimeChanged::class,
    PlayerEvent.StallStarted::class,
    PlayerEvent.StallEnded::class
)

private fun KClass<out PlayerEvent>.isNotPlayerEvent(): Boolean =
    this !in playerEventTypes

/**
 * Only the first source decides the type, and an item with no sources reports Unknown.
 */
val AdItem.sourceType: AdSourceType
    get() = if (sources.isEmpty()) AdSourceType.Unknown else sources[0].type
