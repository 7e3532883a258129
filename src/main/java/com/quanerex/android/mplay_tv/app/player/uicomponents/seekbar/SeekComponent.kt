package com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.ProgressBar
import app.player.attrs2.AttrsSeekComponent
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import galvezo.AbstractGalveZo
import player.events.PlayerCallback
import seeking.SeekController

/**
 * The on-demand overlay's seek bar: it follows the content's position on each TIME_CHANGED event
 * (in milliseconds of the content's duration), and while it has the focus D-pad left/right move
 * the playback back/forward by SEEK_STEP_SECONDS.
 */
class SeekComponent(
    context: Context,
    attrs: AttributeSet?,
) : ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal) {

    private val subscriptions = mutableListOf<PlayerCallback>()
    private var playbackController: AbstractGalveZo? = null
    private var seekingModeListener: SeekController? = null

    init {
        isFocusable = true
        max = 0
    }

    fun setAttributes(attrs: AttrsSeekComponent) {
        playbackController = attrs.playbackController
        seekingModeListener = attrs.seekingModeListener
        attrs.subscribePlayerEvent?.let { subscribe ->
            (subscribe(PlayerEventTopic.TIME_CHANGED) {
                updateProgress()
            } as PlayerCallback?)?.let { subscriptions.add(it) }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val step = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> -SEEK_STEP_SECONDS
            KeyEvent.KEYCODE_DPAD_RIGHT -> SEEK_STEP_SECONDS
            else -> return super.onKeyDown(keyCode, event)
        }
        val playback = playbackController ?: return super.onKeyDown(keyCode, event)
        seekingModeListener?.onSeekingModeChanged(true)
        // Content time (without the ad breaks); a seek before the start goes to the start.
        playback.updatePosition(maxOf(playback.getProgressSinceOffset() + step, 0.0))
        updateProgress()
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            seekingModeListener?.onSeekingModeChanged(false)
            return playbackController != null
        }
        return super.onKeyUp(keyCode, event)
    }

    fun unsubscribeAll() {
        subscriptions.forEach { it.onDismissed() }
        subscriptions.clear()
    }

    /**
     * getPlayerPosition is the content's duration (see BitmovinPlayerControls).
     */
    private fun updateProgress() {
        playbackController?.let {
            max = (it.getPlayerPosition().takeIf { d -> d.isFinite() } ?: 0.0).times(MILLIS).toInt()
            progress = (it.getProgressSinceOffset() * MILLIS).toInt()
        }
    }

    override fun onDetachedFromWindow() {
        unsubscribeAll()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val MILLIS = 1000
        const val SEEK_STEP_SECONDS = 10.0
    }
}
