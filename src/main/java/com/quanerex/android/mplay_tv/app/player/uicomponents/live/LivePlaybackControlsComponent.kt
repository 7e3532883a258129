/*
 * Live-TV playback overlay that inflates the controls layout, fills the title and time labels from
 * an EpgDTO, and shows or hides its parts as PlaybackState values arrive through applyState.
 * Hiding on a timer is handed to a lazily built PlaybackControlsHider that runs on this view's
 * main-thread scope. BackKeyHandler reaches the hider through controlsListener. setAttributes
 * wires the play button, the hider's listener and the settings click. On detach, any pending hide
 * and the scope's running jobs are cancelled.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.binding.PlayerControlsBinding2 as PlayerControlsBinding
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener
import com.quanerex.android.mplay_tv.app.player.ui.handler.live.hider.PlaybackControlsHider
import app.player.attrs.AttrsLivePlaybackControls as LivePlaybackControlsAttrs
import app.lifecycle2.BackKeyHandler
import app.lifecycle2.Toggleable
import app.format.TimeFormatter
import playback.PlaybackState
import app.attrs3.AttrsPlayButtonComponent
import app.vcp.attrs.PlayerTitleAttrs
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren

class LivePlaybackControlsComponent(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * The scope's running jobs are cancelled on detach; it can be relaunched after the view is
     * reattached.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    var binding: PlayerControlsBinding? = null

    /**
     * Passed to BackKeyHandler as its Toggleable. enable fades the controls out, and disable shows
     * them again with a fresh hide scheduled. Each call hands the hider only a WeakReference to
     * this view.
     */
    private val controlsListener = object : Toggleable {
        override fun enable() {
            playbackControlsHider
                .fadeOutControls(WeakReference(this@LivePlaybackControlsComponent))
        }

        override fun disable() {
            playbackControlsHider
                .showAndScheduleHide(WeakReference(this@LivePlaybackControlsComponent))
        }
    }

    // Dims the buttons while the progress bar has focus and restores them once a button gets it back
    private val focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocusedView ->
        if (newFocusedView != null) {
            // A new focus target that is neither the progress bar nor one of the two buttons
            // leaves the opacity as it was.
            when {
                newFocusedView is LiveProgressComponent -> setPlaybackControlsOpaque(true)
                hasFocusedButton() -> setPlaybackControlsOpaque(false)
            }
        }
    }

    /**
     * Created on first use and bound to scope, so its coroutines are among the children cancelled
     * in onDetachedFromWindow.
     */
    private val playbackControlsHider by lazy { PlaybackControlsHider(scope) }
    private val dPadHandler by lazy { BackKeyHandler(controlsListener) }

    init {
        if (binding == null) {
            // Inflates with this ConstraintLayout as the parent, so the layout's views become its
            // children.
            binding = PlayerControlsBinding.inflate(LayoutInflater.from(context), this)
        }
        // The listener goes on the tree observer at construction and is removed on detach.
        registerFocusListener()
    }

    private fun hasFocusedButton(): Boolean {
        return binding?.playButton?.isFocused == true ||
                binding?.settingsButton?.isFocused == true
    }

    private fun registerFocusListener() {
        viewTreeObserver?.addOnGlobalFocusChangeListener(focusChangeListener)
    }

    private fun setPlaybackControlsOpaque(isUnfocused: Boolean) {
        binding?.playButton?.setUnfocusedButtonOpacity(isUnfocused)
        binding?.settingsButton?.setUnfocusedButtonOpacity(isUnfocused)
    }

    /**
     * When the start or end time is null, the matching label's text is set to null, which clears
     * it.
     */
    private fun setupDurationLabels(currentContent: EpgDTO) {
        val timeFormatter = TimeFormatter(context)
        binding?.apply {
            totalTime?.text = currentContent.startTime?.let { timeFormatter.formatTime(it) }
            currentTime?.text = currentContent.endTime?.let { timeFormatter.formatTime(it) }
        }
    }

    private fun setupPlaybackControlsHider(attrs: LivePlaybackControlsAttrs) {
        playbackControlsHider.listener = attrs.onVisibilityChaneListener
        // This first show passes false explicitly; hideControls and the Ready state rely on the
        // call's default.
        playbackControlsHider.showAndScheduleHide(WeakReference(this), false)
    }

    private fun setupTile(epg: EpgDTO) {
        binding?.playerTitle?.setAttributes(
            PlayerTitleAttrs(
                epg.type,
                epg.name,
                epg.season,
                epg.index,
                epg.show?.name
            )
        )
    }

    fun setControlsVisible(isVisible: Boolean) {
        binding?.controlsOverlay?.isVisible = isVisible
        binding?.controlsBackground?.isVisible = isVisible
    }

    /**
     * Preparing and Buffering hide the overlay and its background. Playing shows them but removes
     * the settings button, and Paused brings that button back. Ready schedules a hide only while
     * this view itself is VISIBLE. Any state without a branch leaves the controls unchanged.
     */
    fun applyState(state: PlaybackState) {
        when (state) {
            PlaybackState.Stopped -> playbackControlsHider.cancelHideJob()

            PlaybackState.Preparing,
            PlaybackState.Buffering -> setControlsVisible(false)

            PlaybackState.Playing -> {
                setControlsVisible(true)
                binding?.settingsButton?.visibility = View.GONE
            }

            PlaybackState.Paused -> {
                binding?.settingsButton?.visibility = View.VISIBLE
            }

            PlaybackState.Ready -> {
                setControlsVisible(true)
                if (visibility == View.VISIBLE) {
                    playbackControlsHider.showAndScheduleHide(WeakReference(this))
                }
            }

            else -> {}
        }
    }

    /**
     * Returns whatever BackKeyHandler.handleKey returns; that handler was built with
     * controlsListener.
     */
    fun handleDPadKey(keyCode: Int) =
        dPadHandler.handleKey(keyCode, WeakReference(this))

    /**
     * Returns its argument unchanged so the call can be chained.
     */
    fun bindContent(currentContent: EpgDTO): EpgDTO {
        setupTile(currentContent)
        setupDurationLabels(currentContent)
        return currentContent
    }

    fun setupPlayButton(attrs: LivePlaybackControlsAttrs): LivePlaybackControlsAttrs {
        // The play button gets the caller's controller and an empty callback.
        binding?.playButton?.setAttributes(
            AttrsPlayButtonComponent(attrs.playbackController) { }
        )
        return attrs
    }

    fun hideControls() {
        playbackControlsHider.showAndScheduleHide(WeakReference(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first stops the listener from being added twice while the constructor's
        // registration is still on the same observer.
        viewTreeObserver?.removeOnGlobalFocusChangeListener(focusChangeListener)
        registerFocusListener()
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver?.removeOnGlobalFocusChangeListener(focusChangeListener)
        super.onDetachedFromWindow()
        // Cancels the hider's pending work first, then cancels every child job of the shared
        // scope, so later launches on it can still run after reattaching.
        playbackControlsHider.cancelPendingHide()
        scope.coroutineContext.cancelChildren()
    }

    fun setAttributes(attrs: LivePlaybackControlsAttrs) {
        setupPlayButton(attrs)
        setupPlaybackControlsHider(attrs)
        binding?.settingsButton?.setOnClickListener {
            // The hide job is cancelled and the whole component, not just the overlay, is set to
            // GONE before the caller's callback runs.
            playbackControlsHider.cancelHideJob()
            this@LivePlaybackControlsComponent.visibility = View.GONE
            attrs.onSettingsButtonPressed.invoke()
        }
        // If focus moves here, the focus listener sees a focused button and restores full button
        // opacity.
        binding?.playButton?.requestFocus()
    }

    fun setupTrackListener(trackPlaybackListener: WeakReference<TrackPlaybackListener>) {
        binding?.playButton?.setupTrackListener(trackPlaybackListener)
    }
}
