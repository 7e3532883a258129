/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.buffer

/** startupThreshold: seconds buffered before playback starts. */
class BufferConfig(var startupThreshold: Double = 2.5)
