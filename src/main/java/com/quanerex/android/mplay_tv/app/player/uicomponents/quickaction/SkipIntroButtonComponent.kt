/*
 * Skip-intro button that becomes active inside a window around the intro bounds given by setAttrs.
 * bindPlayer stores the controller, subscribes to TIME_CHANGED, and sets a click handler through
 * the controller. Each time tick reads the controller's getAdPosition as progress and passes it to
 * updateButtonState. collapse and expand also recompute the state after the base class changes the
 * controls flag. A click seeks to 2 units before endIntro and reports the intro bounds to
 * trackListener.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener
import player.events.PlayerCallback
import galvezo.AbstractGalveZo
import uiattrs.SkipIntroAttrs

class SkipIntroButtonComponent(context: Context, attrs: AttributeSet?) :
    QuickActionButton(context, attrs) {

    private var startIntro: Int? = null
    private var endIntro: Int? = null
    private var timeSubscription: PlayerCallback? = null
    private var skipCallback: (() -> Unit)? = null
    private var playbackController: AbstractGalveZo? = null
    private var trackListener: TrackPlaybackListener? = null

    fun updateButtonState(progress: Int) {
        // A null controller does not count as completed. Missing intro bounds also leave the state
        // unchanged.
        if (playbackController?.completed == true) return
        val safeStartIntro = startIntro ?: return
        val safeEndIntro = endIntro ?: return

        // With start 100 and end 190: progress 105 falls in the first window (103 to 113) and
        // activates the button. Progress 150 falls in the second window (113 to 187) and activates
        // it only while the controls flag is true. Progress 200 deactivates it.
        if (isAfterIntroStart(progress, safeStartIntro) ||
            isWithinIntro(progress, safeStartIntro, safeEndIntro)
        ) {
            setButtonActivation(true)
        } else {
            // Runs before deactivation, so skipCallback fires only if the button was active up to
            // this point.
            invokeOnActivate()
            setButtonActivation(false)
        }
    }

    fun isAfterIntroStart(progress: Int, safeStartIntro: Int): Boolean =
        progress <= safeStartIntro + 13 && safeStartIntro + 3 <= progress

    fun isWithinIntro(progress: Int, safeStartIntro: Int, safeEndIntro: Int): Boolean =
        progress <= safeEndIntro - 3 &&
            safeStartIntro + 13 <= progress &&
            isControlsUiVisible()

    fun invokeOnActivate() {
        if (this.isActive()) {
            skipCallback?.invoke()
        }
    }

    fun setAttrs(attrs: SkipIntroAttrs): SkipIntroAttrs {
        // collapse runs while the old bounds are still stored, so its state update uses the
        // previous intro, or returns early if there is none.
        collapse()
        onActivateButton = attrs.onActivate
        skipCallback = attrs.skipCallback
        startIntro = attrs.startIntro
        endIntro = attrs.endIntro
        trackListener = attrs.trackListener
        return attrs
    }

    fun bindPlayer(
        playbackController: AbstractGalveZo?,
        subscribePlayerEvent: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?
    ) {
        this.playbackController = playbackController
        subscribeToTime(subscribePlayerEvent, playbackController)
        playbackController?.setupOnclickListener()
    }

    fun subscribeToTime(
        subscribePlayerEvent: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?,
        playbackController: AbstractGalveZo?
    ) {
        subscribePlayerEvent?.let {
            timeSubscription = it.invoke(
                PlayerEventTopic.TIME_CHANGED,
                { onTimeChanged(playbackController, this) }
            )
        }
    }

    private fun AbstractGalveZo.setupOnclickListener() {
        setOnClickListener {
            onSkipClick(this@SkipIntroButtonComponent, this, it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the time subscription and clears the bounds, so any later updateButtonState call
        // returns early.
        timeSubscription?.onDismissed()
        startIntro = null
        endIntro = null
        timeSubscription = null
    }

    override fun collapse() {
        super.collapse()
        // Without a controller or position, progress 0 is used.
        updateButtonState(progress = playbackController?.getAdPosition()?.toInt() ?: 0)
    }

    override fun expand() {
        super.expand()
        updateButtonState(progress = playbackController?.getAdPosition()?.toInt() ?: 0)
    }

    companion object {
        fun onTimeChanged(
            playbackController: AbstractGalveZo?,
            component: SkipIntroButtonComponent
        ) {
            // Ticks with no position are ignored.
            playbackController?.getAdPosition()?.toInt()?.let {
                component.updateButtonState(it)
            }
        }

        fun onSkipClick(
            component: SkipIntroButtonComponent,
            playbackController: AbstractGalveZo,
            it: View
        ) {
            component.endIntro?.let {
                // For example, endIntro 190 seeks to 188.0.
                playbackController.updatePosition(it.toDouble() - 2)
            }
            component.trackListener?.trackSkipIntro(
                startOpening = component.startIntro,
                endOpening = component.endIntro
            )
        }
    }
}
