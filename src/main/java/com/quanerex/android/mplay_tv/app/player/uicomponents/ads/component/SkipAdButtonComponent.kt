/*
 * Drives a skip-ad button from player events: setAttributes subscribes to AD_STARTED and
 * AD_FINISHED and wires clicks to completeAd on the playback controller. On AD_STARTED the button
 * is shown only when the controller's adStartTime is positive, and only then is TIME_CHANGED
 * subscribed; that callback animates a progress value and, once the remaining time goes negative,
 * makes the button focusable and gives it focus. AD_FINISHED hides the button, resets progress and
 * drops the time subscription. The three subscriptions, the animator and currentProgress are
 * shared by these callbacks, and onDetachedFromWindow releases them all, so a reattached view
 * needs setAttributes again.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import ads.AttrsSkipAdButtonComponent
import ads.FocusableIconButton
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringResources
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.AdComponentType
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.AdComponentVisibilityListener
import player.events.PlayerCallback
import androidx.core.content.ContextCompat

internal class SkipAdButtonComponent : FocusableIconButton {
    private var componentListener: AdComponentVisibilityListener? = null
    private var progressAnimator: ValueAnimator? = null
    /**
     * Target of the last animateProgress call on the 0..MAX_PROGRESS scale, used as the start
     * value of the next animation.
     */
    private var currentProgress: Int = 0
    private var startedSubscription: PlayerCallback? = null
    private var finishedSubscription: PlayerCallback? = null
    private var timeSubscription: PlayerCallback? = null

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        // Starts hidden and unfocusable; only the AD_STARTED and remaining-time callbacks reveal
        // it and let it take focus.
        visibility = GONE
        isFocusable = false
        leftIconDrawable =
            ContextCompat.getDrawable(context, DrawableIds.skipAdIcon)
        applyIconTint(context, ColorIds.skipAdIconTint)
        setupFocusListener()
        text = context.getString(StringResources.skipAdLabel)
    }

    /**
     * Nothing reacts to player events or clicks until this is called.
     */
    fun setAttributes(attrs: AttrsSkipAdButtonComponent) {
        componentListener = attrs.focusObserver
        setupEventListeners(attrs)
        setupOnclickListener(attrs)
        attachFocusListener()
    }

    override fun onDetachedFromWindow() {
        releaseListeners()
        super.onDetachedFromWindow()
    }

    // ==================== Initialization ====================

    private fun setupOnclickListener(attrs: AttrsSkipAdButtonComponent) {
        setOnClickListener { handleClick(attrs) }
    }

    private fun handleClick(attrs: AttrsSkipAdButtonComponent) {
        attrs.playbackController?.completeAd()
    }

    private fun setupEventListeners(attrs: AttrsSkipAdButtonComponent) {
        // subscribeAdStarted returns the same attrs, so both subscriptions share one
        // subscribePlayerEvent and controller.
        subscribeAdStarted(attrs).also { subscribeAdFinished(it) }
    }

    private fun attachFocusListener() {
        setOnFocusChangeListener { _, hasFocus ->
            componentListener?.onAdComponentVisibilityChanged(
                AdComponentType.SKIP_AD_BUTTON,
                hasFocus
            )
            if (hasFocus) {
                applyFocusedStyle()
            } else {
                applyUnfocusedStyle()
            }
        }
    }

    // ==================== Controls ====================

    fun updateVisibility(currentAdSkipOffSet: Int?) {
        // A null or non-positive offset hides the button: 5 shows it, while 0 or -3 hide it.
        when {
            currentAdSkipOffSet == null -> visibility = GONE
            currentAdSkipOffSet > 0 -> visibility = VISIBLE
            else -> visibility = GONE
        }
    }

    fun animateProgress(duration: Int?, playbackProgress: Double?) {
        if (duration == null || duration < 0 || playbackProgress == null) return
        // Scales position over duration to 0..10000, e.g. position 5.0 of duration 20 gives 2500.
        val progress = (playbackProgress / duration * MAX_PROGRESS).toInt()
        progressAnimator?.cancel()

        // Animates from the previous target rather than the on-screen value, over
        // ANIMATION_DURATION ms.
        ValueAnimator.ofInt(currentProgress, progress).apply {
            this.duration = ANIMATION_DURATION
            progressAnimator = this
            addUpdateListener {
                setDrawableProgress((it.animatedValue as Int?) ?: 0)
            }
        }.also {
            progressAnimator?.start()
        }
        // Stored at once, so a call arriving mid-animation starts from this target.
        currentProgress = progress
    }

    fun enableSkip(skipRemaining: Int) {
        // Only a negative remaining time acts; zero or positive values leave the button
        // unfocusable.
        if (skipRemaining < 0) {
            resetProgress()
            // Stops further TIME_CHANGED callbacks once skipping is allowed.
            timeSubscription?.onDismissed()
            isFocusable = true
            requestFocus()
            applyFocusedStyle()
            setDrawableProgress(0)
        }
    }

    fun resetProgress() {
        progressAnimator?.cancel()
        setDrawableProgress(0)
        currentProgress = 0
    }

    /**
     * Runs on detach so no player callback or animation touches a view that is off screen.
     */
    private fun releaseListeners() {
        progressAnimator?.cancel()
        progressAnimator = null
        startedSubscription?.onDismissed()
        startedSubscription = null
        finishedSubscription?.onDismissed()
        finishedSubscription = null
        timeSubscription?.onDismissed()
        timeSubscription = null
        onFocusChangeListener = null
        componentListener = null
    }

    // ==================== Player Events ====================

    private fun subscribeAdStarted(
        attrs: AttrsSkipAdButtonComponent,
    ): AttrsSkipAdButtonComponent = attrs.apply {
        startedSubscription = subscribePlayerEvent?.invoke(PlayerEventTopic.AD_STARTED) {
            updateVisibility(playbackController?.adStartTime)
            subscribeTimeChanged(attrs)
        } as PlayerCallback?
    }

    private fun subscribeAdFinished(
        attrs: AttrsSkipAdButtonComponent,
    ) {
        attrs.apply {
            finishedSubscription = subscribePlayerEvent?.invoke(PlayerEventTopic.AD_FINISHED) {
                visibility = GONE
                isFocusable = false
                applyUnfocusedStyle()
                resetProgress()
                // Nulled so the next visible AD_STARTED makes a fresh TIME_CHANGED subscription.
                timeSubscription?.onDismissed()
                timeSubscription = null
            } as PlayerCallback?
        }
    }

    private fun subscribeTimeChanged(attrs: AttrsSkipAdButtonComponent): AttrsSkipAdButtonComponent =
        attrs.apply {
            // Depends on updateVisibility having run first in the AD_STARTED callback; a hidden
            // button gets no time updates.
            if (visibility == VISIBLE) {
                timeSubscription = subscribePlayerEvent?.invoke(PlayerEventTopic.TIME_CHANGED) {
                    playbackController?.apply {
                        // A null remaining time skips both the skip check and the progress update
                        // for that tick.
                        getRemainingTime()?.let {
                            enableSkip(it.toInt())
                            animateProgress(
                                adStartTime,
                                getAdPosition()
                            )
                        }
                    }
                } as PlayerCallback?
            }
        }

    companion object {
        private const val ANIMATION_DURATION = 300L
        /**
         * Full scale of the value passed to setDrawableProgress.
         */
        private const val MAX_PROGRESS = 10000
    }
}
