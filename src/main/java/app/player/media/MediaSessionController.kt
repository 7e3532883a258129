/*
 * Connects an Android media session to the player. setupMediaSession routes the transport controls
 * (play, pause, seek and skip) into the playback controller and the skip listener. It then
 * publishes a paused state and subscribes to player events, whose handlers republish the session
 * state with the controller's current position. The state builder is created before the
 * subscriptions, so every handler can reuse it. Subscription handles are kept in fields so that
 * release can dismiss them.
 */
package app.player.media

import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import player.events.PlayerCallback
import galvezo.AbstractGalveZo
import listeners.StopPlayerListener as SkipCallback

class MediaSessionController(
    private val mediaSession: MediaSessionCompat?,
    private val subscribePlayerEvent: (PlayerEventTopic, () -> Unit) -> PlayerCallback?,
    private val playbackController: AbstractGalveZo,
    private val skipCallback: SkipCallback? = null
) {
    /**
     * Handles returned by subscribePlayerEvent, kept so clearSubscriptions can dismiss them; they
     * stay null until setupMediaSession runs.
     */
    private var playSubscription: PlayerCallback? = null
    private var pauseSubscription: PlayerCallback? = null
    private var seekSubscription: PlayerCallback? = null
    /**
     * A second handle on the SEEK topic; both SEEK handlers publish the buffering state.
     */
    private var secondSeekSubscription: PlayerCallback? = null

    // Reusable PlaybackStateCompat builder, created when the media session is set up
    private lateinit var playbackStateBuilder: PlaybackStateCompat.Builder

    /**
     * Sets up the media session with callbacks and action mapping
     */
    fun setupMediaSession() {
        // With a null session, the flags, callback, builder and active flag are all skipped, and
        // updatePlaybackState later does nothing; subscribeToPlayerEvents below still runs.
        mediaSession?.apply {
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or
                        MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
            )

            setCallback(object : MediaSessionCompat.Callback() {
                override fun onSkipToNext() {
                    // Without a skip listener, the next-track control does nothing.
                    if (skipCallback != null)
                        skipCallback.onStopPlayer()
                }

                override fun onPlay() {
                    // The playback's notifyAdEnded plays and its onAdFinished pauses (as the play
                    // button uses them).
                    playbackController.notifyAdEnded()
                }

                override fun onPause() {
                    playbackController.onAdFinished()

                }

                override fun onSeekTo(pos: Long) {
                    // Session positions arrive in milliseconds and the controller takes seconds as
                    // a Double, so 90500 ms becomes 90.5.
                    playbackController.updatePosition(pos.toDouble()/1000)
                }
            })

            // Stored in a field because updatePlaybackState reuses this same builder, so the
            // action set chosen here carries into every later published state.
            playbackStateBuilder =
                PlaybackStateCompat.Builder()
                    .setActions(
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                                PlaybackStateCompat.ACTION_PLAY or
                                PlaybackStateCompat.ACTION_PAUSE or
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                                PlaybackStateCompat.ACTION_SEEK_TO
                    )
                    .setState(PlaybackStateCompat.STATE_PAUSED, 0, 1.0f)

            // Publishes a paused state at position 0 and normal speed, which stays until the first
            // player event replaces it.
            setPlaybackState(playbackStateBuilder.build())

            isActive = true
        }

        // Subscribe to player events
        subscribeToPlayerEvents()
    }
    /**
     * Releases all resources
     */
    fun release() {
        clearSubscriptions()
    }

    /**
     * Clears all event subscriptions
     */
    private fun clearSubscriptions() {
        // Each handle is dismissed and then nulled, so a second release finds nothing to dismiss.
        playSubscription?.onDismissed()
        playSubscription = null
        pauseSubscription?.onDismissed()
        pauseSubscription = null
        seekSubscription?.onDismissed()
        seekSubscription = null
        secondSeekSubscription?.onDismissed()
        secondSeekSubscription = null
    }

    private fun subscribeToPlayerEvents() {
        playSubscription = subscribePlayerEvent(PlayerEventTopic.PLAY) { onPlay() }
        pauseSubscription = subscribePlayerEvent(PlayerEventTopic.PAUSED) { onPause() }
        seekSubscription = subscribePlayerEvent(PlayerEventTopic.SEEK){ onSeekForward() }
        secondSeekSubscription = subscribePlayerEvent(PlayerEventTopic.SEEK) { onSeekBack() }
    }

    private fun onPlay() = updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
    private fun onPause() = updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
    private fun onSeekForward() = updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)
    private fun onSeekBack() = updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)

    /**
     * The controller position is scaled by 1000 and truncated to a Long, e.g. 12.3456 becomes
     * 12345, and the actions set at setup are kept.
     */
    private fun updatePlaybackState(state: Int) =
        mediaSession?.apply {
            setPlaybackState(
                playbackStateBuilder.setState(state, (playbackController.getAdPosition() * 1000).toLong(), 1f).build()
            )
        }
}
