/*
 * Re-applies the chosen subtitle and audio tracks to a Source whenever the player reports that its
 * track lists changed. bind installs one-shot hooks on the playback listener and subscribes
 * through the injected playerObserver. It stores each returned PlayerCallback so the subscription
 * can later be dismissed. A subscription lasts until its listener hook fires, bind runs again, or
 * cancelAll or dispose is called.
 */
package app.ads2

import app.ads.model.SubtitleTrack
import app.view2.ViewUtils
import com.bitmovin.player.api.source.Source
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import player.events.PlayerCallback
import galvezo.AbstractGalveZo
import app.callback.NullaryFunction

class TrackSelectionBinder(
    private val playerObserver: (PlayerEventTopic, () -> Unit) -> PlayerCallback?,
    private val playbackListener: AbstractGalveZo?
) {

    private var sourceSubscription: PlayerCallback? = null
    private var trackSubscription: PlayerCallback? = null
    private var subtitleSubscription: PlayerCallback? = null
    private var audioSubscription: PlayerCallback? = null

    /**
     * Returns null and registers nothing when playbackListener is null. Calling bind again
     * dismisses the previous subtitle and audio subscriptions before replacing them.
     */
    fun bind(subtitleTracks: List<SubtitleTrack>?, audioTracksTrack: Int?, source: Source?): Unit? =
        playbackListener?.let { listener ->
            listener.nextTracker = NullaryFunction {
                // The nextTracker hook dismisses the subtitle subscription and then clears itself,
                // so it acts only once; progressTracker below does the same for audio.
                cancelSubtitleSubscription()
                playbackListener.nextTracker = null
            }
            listener.progressTracker = NullaryFunction {
                cancelAudioSubscription()
                playbackListener.progressTracker = null
            }

            // Dismissing the old subscriptions first keeps a second bind from leaving earlier
            // callbacks registered next to the new ones.
            cancelSubtitleSubscription()
            cancelAudioSubscription()
            // playerObserver may return null; the field then stays null and cancelling it does
            // nothing.
            subtitleSubscription = playerObserver(PlayerEventTopic.SUBTITLE_TRACKS_CHANGED) {
                selectSubtitleTrack(subtitleTracks, source)
            }

            audioSubscription = playerObserver(PlayerEventTopic.AUDIO_TRACKS_CHANGED) {
                selectAudioTrack(audioTracksTrack, source)
            }
        }

    private fun selectSubtitleTrack(subtitles: List<SubtitleTrack>?, source: Source?) {
        if (subtitles == null || source == null) {
            return
        }

        // If no track is marked selected, the label passed on is null.
        val selectedSubtitle = subtitles.firstOrNull { track -> track.selected }
        val selectedLanguage = ViewUtils.getFirstSegment(selectedSubtitle?.label?.lowercase())
        source.let { src ->
            val trackId = src.availableSubtitleTracks.firstOrNull { subtitleTrack ->
                ViewUtils.getFirstSegment(subtitleTrack.language) == selectedLanguage
            }?.id
            // Passes the id of the first track whose first language segment matches, or null when
            // none matches.
            src.setSubtitleTrack(trackId)
        }
    }

    private fun selectAudioTrack(selectedAudioIndex: Int?, source: Source?) {
        if (selectedAudioIndex == null || source == null) {
            return
        }

        selectedAudioIndex.let { index ->
            if (source.availableAudioTracks.isNotEmpty() && selectedAudioIndex in source.availableAudioTracks.indices) {
                source.setAudioTrack(source.availableAudioTracks[index].id)
            }
        }
    }

    fun cancelAll() {
        cancelSourceSubscription()
        cancelTrackSubscription()
        cancelSubtitleSubscription()
        cancelAudioSubscription()
    }

    private fun cancelAudioSubscription() {
        audioSubscription?.onDismissed()
        audioSubscription = null
    }

    private fun cancelSubtitleSubscription() {
        subtitleSubscription?.onDismissed()
        subtitleSubscription = null
    }

    private fun cancelTrackSubscription() {
        trackSubscription?.onDismissed()
        trackSubscription = null
    }

    private fun cancelSourceSubscription() {
        sourceSubscription?.onDismissed()
        sourceSubscription = null
    }

    /**
     * Besides dismissing every subscription, this clears both listener hooks so they no longer
     * call back into this binder.
     */
    fun dispose() {
        cancelAll()
        playbackListener?.nextTracker = null
        playbackListener?.progressTracker = null
    }
}
