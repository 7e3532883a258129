/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.event

/** The events of the player's source. */
sealed class SourceEvent : Event() {
    class Load : SourceEvent()
    class Loaded : SourceEvent()
    class Unloaded : SourceEvent()
    class AudioTracksChanged : SourceEvent()
    class SubtitleTracksChanged : SourceEvent()
    class MetadataParsed : SourceEvent()
    class Error(val code: Int, val message: String, val data: Any? = null) : SourceEvent()
}
