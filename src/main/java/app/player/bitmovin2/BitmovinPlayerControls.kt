/*
 * Connects a Bitmovin Player to the AbstractGalveZo overrides. The getters read playback times and
 * the current source's selected audio and subtitle languages, and the setters pick tracks by
 * position, seek, pause or play. Track calls go through player.source, so with no source loaded
 * the language getters return "disabled" and the track setters do nothing.
 */
package app.player.bitmovin2

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.source.Source
import galvezo.AbstractGalveZo

class BitmovinPlayerControls(private val player: Player) : AbstractGalveZo() {

    override fun getAdId(): String {
        // Returns "disabled" when no source is loaded or no audio track is selected.
        return player.source?.selectedAudioTrack?.language ?: "disabled"
    }

    override fun isPlaying(): Boolean = player.isPaused

    override fun getContentPosition(): Double {
        return player.currentTime
    }

    override fun getPlayerPosition(): Double {
        return player.duration
    }

    override fun getAdTitle(): String {
        return player.source?.selectedSubtitleTrack?.language ?: "disabled"
    }

    override fun setSkipCount(skipCount: Int) {
        player.source?.apply {
            // skipCount is used directly as a zero-based position in availableAudioTracks, so a
            // value outside its indices throws IndexOutOfBoundsException.
            setAudioTrack(availableAudioTracks[skipCount].id)
            progressTracker?.invoke()
        }
    }

    override fun setAdIndex(adIndex: Int) {
        player.source?.apply {
            // Example: adIndex 0 gives null and turns subtitles off, adIndex 2 selects
            // availableSubtitleTracks[1], and an index past the list also turns subtitles off.
            val idx = findSubtitleIndex(adIndex)
            if (idx != null) {
                setSubtitleTrack(availableSubtitleTracks[idx].id)
            } else {
                setSubtitleTrack(null)
            }
            // Runs whether a track was selected or subtitles were turned off.
            nextTracker?.invoke()
        }
    }

    override fun setPosition(position: Double) {
        player.seek(position)
    }

    override fun onAdFinished() {
        player.pause()
    }

    override fun notifyAdEnded() {
        player.play()
    }

    // Index 0 turns subtitles off, so track positions are shifted by one.
    fun findSubtitleIndex(subtitleIndex: Int): Int? {
        val subtitles = player.source?.availableSubtitleTracks ?: return null
        // With three tracks, 3 maps to 2, while 4 maps to 3, which is outside 0..2, so the result
        // is null.
        return if (subtitleIndex - 1 in subtitles.indices) subtitleIndex - 1 else null
    }

    companion object
}
