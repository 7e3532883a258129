/*
 * Holds the fixed lists of event classes that the WebView UI listens to and the string helpers
 * used to build its page URL and JavaScript calls. The manager registers one forwarding handler
 * per listed class, playback types on the player and fullscreen types on the UI emitter. The
 * public helpers delegate to private ones that check URLs, percent-encode text including dots,
 * quote text for JavaScript and map an event to the handler name the page calls.
 */
package com.bitmovin.player.ui.web.ad

import android.net.Uri
import android.webkit.URLUtil
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import kotlin.reflect.KClass

internal object WebUiUtil {
    /**
     * Events that come from the UI emitter, not the player, and are therefore kept registered
     * across player changes.
     */
    private val fullscreenEventClasses: MutableList<KClass<out Event>> = mutableListOf(
        PlayerEvent.FullscreenEnabled::class,
        PlayerEvent.FullscreenDisabled::class,
        PlayerEvent.PictureInPictureAvailabilityChanged::class,
        PlayerEvent.FullscreenEnter::class,
        PlayerEvent.FullscreenExit::class
    )

    /**
     * Player and source events forwarded while a player is attached; each class is sent under the
     * name produced by buildEventHandlerName.
     */
    private val playbackEventClasses: MutableList<KClass<out Event>> = mutableListOf(
        PlayerEvent.Play::class,
        PlayerEvent.Paused::class,
        PlayerEvent.StallStarted::class,
        PlayerEvent.StallEnded::class,
        PlayerEvent.PlaybackFinished::class,
        PlayerEvent.Seek::class,
        PlayerEvent.Seeked::class,
        PlayerEvent.TimeChanged::class,
        PlayerEvent.CastStart::class,
        PlayerEvent.CastTimeUpdated::class,
        PlayerEvent.CastAvailable::class,
        PlayerEvent.CastPaused::class,
        PlayerEvent.CastPlaying::class,
        PlayerEvent.CastPlaybackFinished::class,
        PlayerEvent.Error::class,
        SourceEvent.Error::class,
        PlayerEvent.CueEnter::class,
        PlayerEvent.CueExit::class,
        SourceEvent.Load::class,
        SourceEvent.Loaded::class,
        SourceEvent.Unloaded::class,
        PlayerEvent.TimeShifted::class,
        PlayerEvent.TimeShift::class,
        PlayerEvent.DvrWindowExceeded::class,
        PlayerEvent.Muted::class,
        PlayerEvent.Unmuted::class,
        SourceEvent.SubtitleAdded::class,
        SourceEvent.SubtitleTrackAdded::class,
        SourceEvent.SubtitleTrackChanged::class,
        SourceEvent.SubtitleChanged::class,
        SourceEvent.SubtitleRemoved::class,
        SourceEvent.SubtitleTrackRemoved::class,
        PlayerEvent.AdStarted::class,
        SourceEvent.AudioAdded::class,
        SourceEvent.AudioTrackAdded::class,
        PlayerEvent.AdBreakStarted::class,
        PlayerEvent.AdBreakFinished::class,
        PlayerEvent.AdSkipped::class,
        PlayerEvent.AdError::class,
        PlayerEvent.AdFinished::class,
        PlayerEvent.AdClicked::class,
        PlayerEvent.AdScheduled::class,
        SourceEvent.VideoDownloadQualityChanged::class,
        PlayerEvent.VideoPlaybackQualityChanged::class,
        SourceEvent.VideoQualityChanged::class,
        SourceEvent.VideoQualityAdded::class,
        SourceEvent.VideoQualityRemoved::class,
        SourceEvent.AudioQualityChanged::class,
        SourceEvent.AudioDownloadQualityChanged::class,
        PlayerEvent.AudioPlaybackQualityChanged::class,
        SourceEvent.AudioTrackChanged::class,
        SourceEvent.AudioChanged::class,
        SourceEvent.AudioRemoved::class,
        SourceEvent.AudioTrackRemoved::class,
        PlayerEvent.VrStereoChanged::class,
        PlayerEvent.VrViewingDirectionChanged::class,
        PlayerEvent.VrViewingDirectionChange::class,
        PlayerEvent.Ready::class,
        PlayerEvent.Playing::class,
        PlayerEvent.PlaylistTransition::class
    )

    /**
     * Exposed as read-only List views of the same backing lists.
     */
    val playbackEventTypes: List<KClass<out Event>> get() = playbackEventClasses

    val fullscreenEventTypes: List<KClass<out Event>> get() = fullscreenEventClasses

    fun isValidUrl(url: String?): Boolean {
        return checkValidUrl(url)
    }

    fun quoteJsString(s: String): String {
        return quoteAndEscape(s)
    }

    fun encodeUrl(s: String): String {
        return encodeUriComponent(s)
    }

    fun getEventHandlerName(e: Event): String {
        return buildEventHandlerName(e)
    }

    private fun checkValidUrl(url: String?): Boolean {
        // URLUtil.isValidUrl returns false for null and empty input, which makes applyWebUiConfig
        // keep the previous location.
        return URLUtil.isValidUrl(url)
    }

    // Wraps the string in single quotes and escapes contained backslashes, single quotes and line breaks
    private fun quoteAndEscape(s: String): String {
        // Backslashes are replaced first so the escapes added afterwards are not doubled; e.g.
        // it's becomes 'it\'s'. U+2028 and U+2029 are escaped because older JavaScript engines
        // treat them as line terminators inside string literals.
        val escaped = s.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
        return "'$escaped'"
    }

    // URI-encodes the string, dots included
    private fun encodeUriComponent(s: String): String {
        // Uri.encode leaves dots alone, so they are replaced afterwards, e.g. "a.b c" becomes
        // "a%2Eb%20c".
        return Uri.encode(s).replace(".", "%2E")
    }

    private fun buildEventHandlerName(e: Event): String {
        // Exact class comparison: both Error classes would otherwise share "onError", so each gets
        // its own name, and SourceEvent.Load and Loaded get "onSourceLoad" and "onSourceLoaded".
        return if (e.javaClass == PlayerEvent.Error::class.java) {
            "onPlayerError"
        } else if (e.javaClass == SourceEvent.Error::class.java) {
            "onSourceError"
        } else if (e.javaClass == SourceEvent.Load::class.java) {
            "onSourceLoad"
        } else if (e.javaClass == SourceEvent.Loaded::class.java) {
            "onSourceLoaded"
        } else {
            "on${e::class.simpleName!!}"
        }
    }
}
