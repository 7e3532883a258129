/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.event

/** An event that a player or its source reports to the listeners registered with Player.on. */
abstract class Event {
    val timestamp: Long = System.currentTimeMillis()
}
