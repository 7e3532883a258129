/*
 * Fills a quick-action button's background as a countdown runs, then clicks the button
 * automatically once the fill is full. A NextEpisodeController subscribes to player events and
 * calls back through NextEpisodeListener. onCountdownFinished builds the animator once, and each
 * onCountdownTick then animates the clip layer toward a new level. At level 10000, performClick
 * runs the listener from setupOnclickListener, and resetProgress clears the fill.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction.nextepisode

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener
import com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction.QuickActionButton
import player.events.PlayerCallback
import galvezo.AbstractGalveZo
import app.resources.LayoutIds

class NextEpisodeButtonComponent(
    context: Context,
    attrs: AttributeSet?
) : QuickActionButton(context, attrs), NextEpisodeListener {

    private val controller = NextEpisodeController(this)
    private var playbackListener: TrackPlaybackListener? = null
    private var animator: ValueAnimator? = null

    fun subscribeToPlayer(
        playbackController: AbstractGalveZo?,
        subscribePlayerEvent: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?
    ) {
        controller.subscribeTimeChanged(subscribePlayerEvent, playbackController)
        controller.subscribeFinished(subscribePlayerEvent)
        controller.subscribeSeeked(subscribePlayerEvent, playbackController)
    }

    // 10000 is the full ClipDrawable level, i.e. the countdown is complete
    fun onAnimationProgress(animatedValue: Int) {
        // Later frames can also land at or above 10000. Because the click listener has been
        // cleared, those extra performClick calls trigger nothing.
        if (animatedValue >= 10000) {
            performClick()
            setOnClickListener(null)
        }
    }

    override fun onCountdownTick(targetProgress: Int) {
        // Cancelling first lets the animator restart from the level it has reached, so each tick
        // continues smoothly. Nothing happens until onCountdownFinished has created the animator.
        animator?.cancel()
        animator?.let { animator ->
            val currentProgress = animator.animatedValue as Int
            animator.setIntValues(currentProgress, targetProgress)
        }
        animator?.start()
    }

    override fun onCountdownFinished() {
        if (animator == null) {
            // Fills the clip layer of the background as the countdown advances
            animator = ValueAnimator.ofInt(0, 10000).apply {
                duration = 150L
                addUpdateListener { valueAnimator ->
                    val animatedValue = valueAnimator.animatedValue as Int
                    clipDrawable?.level = animatedValue
                    onAnimationProgress(animatedValue)
                    if (animatedValue >= 10000) {
                        resetProgress()
                    }
                }
            }
        }
    }

    private val clipDrawable: ClipDrawable?
        get() {
            // The background must be a LayerDrawable or null, because the nullable cast throws for
            // any other drawable type.
            val backgroundView = background as LayerDrawable?
            val drawable = backgroundView?.findDrawableByLayerId(LayoutIds.progressLayer)
            return if (drawable is ClipDrawable) drawable else null
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the fill and the countdown job before the controller drops its player
        // subscriptions.
        resetProgress()
        controller.dispose()
    }

    fun setAttrs(attrs: AttrsNextEpisodeButtonComponent) {
        this.expand()
        controller.threshold = attrs.end
        onActivateButton = attrs.onActivateButton
        playbackListener = attrs.trackPlaybackListener
    }

    override fun setButtonActivate(isActive: Boolean) {
        setButtonActivation(isActive)
    }

    fun disable() {
        controller.enabled = false
        setOnClickListener(null)
        setButtonActivation(false)
    }

    fun setupOnclickListener(onClicked: (() -> Unit)?) {
        controller.enabled = true
        setOnClickListener {
            onClicked?.invoke()
            playbackListener?.trackNextContent("finished")
        }
    }

    fun resetProgress() {
        // Acts only while the controller still counts as playing, so it does nothing after
        // PLAYBACK_FINISHED or a seek to the end. Setting dismissed stops TIME_CHANGED from
        // restarting the countdown until a seek back clears it.
        if (controller.isPlaying) {
            animator?.cancel()
            animator = null
            clipDrawable?.level = 0
            controller.cancelJob()
            controller.dismissed = true
        }
    }
}
