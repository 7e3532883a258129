package com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import app.player.attrs2.AttrsProgressBarComponent
import app.view2.ViewUtils
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import galvezo.AbstractGalveZo
import player.events.PlayerCallback

/**
 * The ad overlay's progress bar: a focusable horizontal bar that follows the ad position on each
 * TIME_CHANGED event, in milliseconds of the duration set with setDuration.
 */
class ProgressBarComponent(
    context: Context,
    attrs: AttributeSet?,
) : ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal) {

    private val subscriptions = mutableListOf<PlayerCallback>()

    init {
        isFocusable = true
        max = 0
    }

    fun setAttributes(attrs: AttrsProgressBarComponent) {
        attrs.subscribePlayerEvent?.let { subscribe ->
            (subscribe(PlayerEventTopic.TIME_CHANGED) {
                updateProgress(attrs.playbackController)
            } as PlayerCallback?)?.let { subscriptions.add(it) }
        }
    }

    /**
     * Sets the bar's drawable and its height in dp.
     */
    fun applyStyle(drawableId: Int, height: Int) {
        progressDrawable = ContextCompat.getDrawable(context, drawableId)
        layoutParams?.let {
            it.height = ViewUtils.dpToPx(context, height)
            layoutParams = it
        }
    }

    /**
     * The duration is in seconds; the bar counts milliseconds.
     */
    fun setDuration(duration: Double) {
        max = (duration * MILLIS).toInt()
    }

    fun resetProgress() {
        progress = 0
    }

    fun unsubscribeAll() {
        subscriptions.forEach { it.onDismissed() }
        subscriptions.clear()
    }

    private fun updateProgress(playbackController: AbstractGalveZo?) {
        playbackController?.let { progress = (it.getAdPosition() * MILLIS).toInt() }
    }

    override fun onDetachedFromWindow() {
        unsubscribeAll()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val MILLIS = 1000
    }
}
