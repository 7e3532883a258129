/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.media.subtitle

data class SubtitleTrack(val id: String, val label: String?, val language: String?, val url: String? = null)
