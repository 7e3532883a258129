/*
 * Applies each playback state to the player controls layout and to the surrounding player UI.
 * After setBinding supplies the binding, handleState records whether the playback controls group
 * is showing, then runs that state's branch. The helpers hide the gradients and switch the
 * loading, preload and advertising views, and some of them put the controls group back as it was
 * recorded. While the binding is null, handleState does nothing and returns null.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

import playback.PlaybackState
import android.view.View
import app.ui.binding.PlayerControlsBinding
import com.quanerex.android.mplay_tv.app.player.ui.MediaPlayerUI
import java.lang.ref.WeakReference

internal class PlayerUiStateHandler(private val mediaPlayerUI: MediaPlayerUI) {
    // Whether the playback controls were showing before the last state change.
    private var controlsVisible: Boolean = false
    /**
     * Kept as a strong reference once set. It stays null if the weak reference was already
     * cleared, and then handleState and the show helpers do nothing.
     */
    private var binding: PlayerControlsBinding? = null

    fun setBinding(inflateBinding: WeakReference<PlayerControlsBinding>) {
        binding = inflateBinding.get()
    }
    fun updateControlsVisibility() {
        // A null binding counts as hidden, so the recorded value becomes false.
        controlsVisible = binding?.playerUiGroupPlaybackControls?.visibility == View.VISIBLE
    }

    fun autoHideControls() {
        // The playback UI is reset only while the player reports its controls as showing; when
        // they are hidden, nothing changes.
        if (mediaPlayerUI.getPlaybackControlsVisibility()) {
            mediaPlayerUI.resetPlaybackUi()
        }
    }

    fun handleState(state: PlaybackState): PlayerControlsBinding? {
        return binding?.apply {
            // Recorded before any branch changes visibility, so showLoading and showPreload can
            // put the controls group back as it was.
            updateControlsVisibility()
            when (state) {
                PlaybackState.Loading -> {
                    mediaPlayerUI.clearContentDescriptor()
                    showLoading()
                }
                PlaybackState.Playing -> {
                    autoHideControls()
                }
                PlaybackState.Paused -> {
                    autoHideControls()
                }
                PlaybackState.Idle -> {
                    mediaPlayerUI.setContentDescriptorVisibility(true)
                    mediaPlayerUI.resetContentDescriptor()
                }
                PlaybackState.Buffering -> {
                    mediaPlayerUI.clearContentDescriptor()
                    showLoading()
                }
                PlaybackState.Advertising -> {
                    mediaPlayerUI.clearContentDescriptor()
                    showAdvertising()
                }
                PlaybackState.Preload -> {
                    // First resets the content descriptor, but only if the controls are hidden.
                    // Then it clears the loading, preload and ad views, and asks for a deferred
                    // hide only if the controls are showing.
                    showControls()
                    showPreload()
                    hideControls()
                }
                else -> Unit
            }
        }
    }

    private fun showLoading() = binding?.apply {
        // Restores the controls group from the recorded value rather than forcing it. For example,
        // controls that were shown before buffering stay shown under the spinner.
        playerUiGroupPlaybackControls.visibility = if (controlsVisible) View.VISIBLE else View.GONE
        playerUiComponentViewTopGradient.visibility = View.GONE
        playerUiComponentViewDownGradient.visibility = View.GONE
        playerUiComponentPlaybackLoading.visibility = View.VISIBLE
    }

    fun showPreload() = binding?.apply {
        playerUiComponentPreload.visibility = View.GONE
        playerUiComponentPlaybackLoading.visibility = View.GONE
        playerUiComponentAdvertisingUi.visibility = View.GONE
        playerUiGroupPlaybackControls.visibility = if (controlsVisible) View.VISIBLE else View.GONE
    }

    private fun showAdvertising() = binding?.apply {
        // Clears every other overlay, including the settings dialog and content descriptor, so
        // only the ad component stays visible.
        mediaPlayerUI.getSettingsDialog()?.visibility = View.GONE
        mediaPlayerUI.setContentDescriptorVisibility(false)
        mediaPlayerUI.getContentDescriptor()?.visibility = View.GONE
        playerUiGroupPlaybackControls.visibility = View.GONE
        playerUiComponentPreload.visibility = View.GONE
        playerUiComponentPlaybackLoading.visibility = View.GONE
        // Runs before the view is made visible, so the ad component takes the focus first.
        playerUiComponentAdvertisingUi.requestFocusIfNotVisible()
        playerUiComponentAdvertisingUi.visibility = View.VISIBLE
    }

    private fun showControls() = binding?.apply {
        // The descriptor is reset only when the player reports its controls as hidden.
        if (!mediaPlayerUI.getPlaybackControlsVisibility()) {
            mediaPlayerUI.resetContentDescriptor()
        }
    }

    fun hideControls() {
        if (mediaPlayerUI.getPlaybackControlsVisibility()) {
            mediaPlayerUI.hidePlaybackControlsDeferred()
        }
    }
}
