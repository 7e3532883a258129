/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.advertising

/** The ads that the player schedules (the stand-in player plays no ads). */
class AdvertisingConfig(val schedule: List<AdItem> = emptyList())
