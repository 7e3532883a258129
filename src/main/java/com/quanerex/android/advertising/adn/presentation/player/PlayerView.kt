/*
 * Hosts an ExoPlayer for an ad video, binds it through PlayerBinder and ties the player's life to
 * window attachment. The player is built in init, rebuilt on attach if it was released, and
 * restored muted at the saved position. On detach it saves the position and releases the player. A
 * lifecycle observer pauses and mutes on ON_PAUSE and plays on ON_RESUME when ready. A
 * Player.Listener runs the fade animations on READY and ENDED. The close button toggles mute using
 * the audio focus helper's enabled flag.
 */
package com.quanerex.android.advertising.adn.presentation.player

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.R
import app.binding2.AdPlayerBinding

/**
 * PlayerBinder invokes listener with a click's action URL together with its analytics URLs.
 */
class PlayerView(
    context: Context,
    internal val playerUI: PlayerUi,
    private val listener: BinaryFunction
) : ConstraintLayout(context) {

    /**
     * Inflated before the init block runs, because property initializers come first, so initPlayer
     * and setupControls can use it.
     */
    val binding: AdPlayerBinding =
        AdPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    private val lifecycleObserver = PlayerViewLifecycleObserver()
    private val audioFocusHelper = AudioFocusHelper(context)
    /**
     * The thumbnail, bottom divider and action button all share this animation. When it ends,
     * ThumbnailVisibility is applied to the whole binding.
     */
    private val thumbnailAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.fade_in).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    ThumbnailVisibility.apply(binding)
                }

                override fun onAnimationRepeat(animation: Animation) = Unit

                override fun onAnimationStart(animation: Animation) = Unit
            })
        }
    /**
     * Runs on the thumbnail once the player is READY. Its start applies PlayerViewVisibility and
     * its end applies ControlsVisibility.
     */
    private val controlsAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.fade_out).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    ControlsVisibility.apply(binding)
                }

                override fun onAnimationStart(animation: Animation) {
                    PlayerViewVisibility.apply(binding)
                }

                override fun onAnimationRepeat(animation: Animation) = Unit
            })
        }
    private var player: ExoPlayer? = null
    /**
     * Saved on detach and sought to on the next attach. It is 0 until the first detach.
     */
    private var playbackPosition: Long = 0
    private var playerListener: PlayerEventListener? = null
    private var playerCallback: PlayerCallback? = null

    init {
        initPlayer()
        setupControls()
    }

    /**
     * Releases the player instance.
     */
    fun releasePlayer() {
        // Clearing both fields makes initPlayer build and bind new ones. onDetachedFromWindow
        // removes the listener before calling this.
        player?.release()
        player = null
        playerListener = null
    }

    /**
     * Creates a new  player instance.
     * @return The created player.
     */
    fun createPlayer(): ExoPlayer {
        return ExoPlayer.Builder(context)
            .setTrackSelector(TrackSelectorFactory.create(context, playerUI.videoUi))
            .setLoadControl(LoadControlFactory.create())
            .build().apply {
                // The player is prepared but not playing and is silent, so it starts paused and
                // muted.
                prepare()
                playWhenReady = false
                volume = MIN_VOLUME
            }
    }

    /**
     * Restores the playback position from the saved position.
     */
    private fun restorePlayback() {
        setMutedState(binding.closeButton)
        player?.seekTo(playbackPosition)
    }

    /**
     * Sets the UI to the muted state.
     * @param closeButton The UI contorl
     */
    private fun setMutedState(closeButton: ImageButton) {
        // The muted state leaves the focus helper enabled and the unmuted state leaves it
        // disabled. The close button reads that flag to choose which way to toggle.
        audioFocusHelper.abandonFocus()
        closeButton.setImageResource(R.drawable.ic_muted)
        player?.volume = MIN_VOLUME
        audioFocusHelper.enableFocus()

        updateAudioToggleDescription(
            muteIconActive = true
        )
    }

    /**
     * Sets the UI to the unmuted state and requests audio focus.
     * @param closeButton The UI control.
     */
    private fun setUnmutedState(closeButton: ImageButton) {
        // Focus is requested before the volume rises to MAX_VOLUME. Disabling the helper
        // afterwards marks this view as unmuted for isAudioFocusEnabled.
        audioFocusHelper.requestFocus()
        closeButton.setImageResource(R.drawable.ic_unmuted)
        player?.volume = MAX_VOLUME
        audioFocusHelper.disableFocus()

        updateAudioToggleDescription(
            muteIconActive = false
        )
    }

    fun setPlayerCallback(listener: PlayerCallback) {
        this.playerCallback = listener
    }

    fun isAudioFocusEnabled(): Boolean {
        return audioFocusHelper.isFocusEnabled()
    }

    /**
     * Pauses the playback and mutes the audio if there is a player.
     */
    fun pausePlayback() {
        player?.let {
            it.playWhenReady = false
            setMutedState(binding.closeButton)
        }
    }

    /**
     * Resumes the playback.
     */
    fun resumePlayback() {
        player?.play()
    }

    /**
     * Clears the callback reference.
     */
    fun clearPlayerCallback() {
        playerCallback = null
    }

    /**
     * Initializes UI controls and sets up click listeners.
     */
    fun setupControls() {
        // Registers setMutedState as the helper's focus-lost action, so the icon, volume and
        // description change together.
        audioFocusHelper.setFocusLostAction { setMutedState(binding.closeButton) }

        binding.closeButton.setOnClickListener {
            if (audioFocusHelper.isFocusEnabled()) {
                setUnmutedState(binding.closeButton)
            } else {
                setMutedState(binding.closeButton)
            }
        }
    }

    fun initPlayer() {
        // Both fields are checked because STATE_ENDED nulls only the player, while releasePlayer
        // nulls both. In either case the player is rebuilt and the layout is rebound.
        if (player == null || playerListener == null) {
            player = createPlayer()
            playerListener = PlayerEventListener()
            binding.playerView.player = player
            binding.playerView.useController = false
            PlayerBinder.bind(binding, player, playerUI, listener)
        }
    }

    /**
     * Starts the thumbnail animation and the provided ui components with fade-in effect.
     */
    private fun startThumbnailAnimation() {
        listOf(
            binding.thumbnail,
            binding.bottomDivider,
            binding.actionButton
        ).forEach {
            it.startAnimation(thumbnailAnimation)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initPlayer()
        restorePlayback()
        // The event listener is added only on attach, after restorePlayback, and removed on detach
        // before release.
        playerListener?.let { player?.addListener(it) }
        lifecycleObserver.observe(findViewTreeLifecycleOwner()?.lifecycle)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The position is read before releasePlayer nulls the player. If the player already ended
        // and was released, 0 is saved.
        playbackPosition = player?.currentPosition ?: 0
        playerListener?.let { player?.removeListener(it) }
        lifecycleObserver.unobserve(findViewTreeLifecycleOwner()?.lifecycle)
        audioFocusHelper.abandonFocus()
        releasePlayer()
    }

    /**
     * Observes lifecycle events to handle pausing and resuming the player.
     */
    inner class PlayerViewLifecycleObserver : LifecycleObserver {
        
        fun observe(lifecycle: Lifecycle?) {
            lifecycle?.addObserver(this)
        }
        
        fun unobserve(lifecycle: Lifecycle?) {
            lifecycle?.removeObserver(this)
        }
        
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            player?.pause()
            setMutedState(binding.closeButton)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            // Plays only when the player is READY. After STATE_ENDED the player is null, so
            // nothing plays.
            if (player?.playbackState == Player.STATE_READY) {
                player?.play()
            }
        }
    }

    /**
     * Listener for events on player.
     */
    inner class PlayerEventListener : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_READY -> {
                    binding.thumbnail.startAnimation(controlsAnimation)
                }
                Player.STATE_ENDED -> {
                    // On end, the thumbnail is shown and fades in with the divider and action
                    // button, and the callback is notified. The player is then released and nulled
                    // while playerListener stays, so the next initPlayer rebuilds it.
                    binding.thumbnail.isVisible = true
                    startThumbnailAnimation()
                    playerCallback?.onPlayerEvent()
                    player?.release()
                    player = null
                    audioFocusHelper.abandonFocus()
                }
            }
        }
    }

    companion object {
        private const val MAX_VOLUME = 1f
        private const val MIN_VOLUME = 0f
    }

}
