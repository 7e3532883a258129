/*
 * Drives the play/pause button. setAttributes keeps the play-pause listener and, when a playback
 * controller is given, installs a click handler that swaps the icon and notifies the controller,
 * the track listener and the play-pause listener. Both listeners are held weakly, and they are
 * dropped together with the click handler on detach, so they must be set again after reattaching.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import app.attrs3.AttrsPlayButtonComponent
import app.attrs3.PlayPauseListener
import galvezo.AbstractGalveZo
import app.resources.DrawableIds
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener
import java.lang.ref.WeakReference

class PlayButtonComponent(
    context: Context,
    attrs: AttributeSet?
) : BasePlayerButtonComponent(context, attrs) {

    /**
     * Set only through setupTrackListener; until then, the track events in the click handler are
     * skipped.
     */
    private var trackListener : WeakReference<TrackPlaybackListener>? = null
    var playPauseListener: WeakReference<PlayPauseListener>? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setupTrackListener(trackPlaybackListener: WeakReference<TrackPlaybackListener>) {
        this.trackListener = trackPlaybackListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        trackListener?.clear()
        playPauseListener?.clear()

        setOnClickListener(null)

        trackListener = null
        playPauseListener = null
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        setFocusBackground(gainFocus)
    }

    fun setAttributes(attrs: AttrsPlayButtonComponent) {
        this.playPauseListener = attrs.playPauseListener

        bindPlayPauseClick(attrs)
    }

    /**
     * Returns the controller, or null when none is given; in that case no click listener is
     * installed and any earlier one stays.
     */
    fun bindPlayPauseClick(attrs: AttrsPlayButtonComponent): AbstractGalveZo? {
        val playbackController = attrs.playbackController

        return playbackController?.also { playback ->
            setOnClickListener { view ->
                if (playback.isPlaying()) {

                    playback.notifyAdEnded()

                    trackListener?.get()?.onMelidataResumeEvent()

                    // isPlaying reads the player's paused state: this click plays, shows the
                    // playing icon and invokes onPlayAction; the other branch pauses.
                    setImageResource(DrawableIds.playingIcon)

                    // onPlayAction runs only in this branch, after the icon has changed.
                    attrs.onPlayAction.invoke()

                    playPauseListener?.get()?.onPlay()

                } else {

                    playback.onAdFinished()

                    trackListener?.get()?.onMelidataPauseEvent()

                    setImageResource(DrawableIds.pausedIcon)

                    playPauseListener?.get()?.onPause()

                }
                // setImageResource replaces the tinted drawable, so the tint is reapplied here
                // from the current focus state.
                refreshImageColor()
            }
        }
    }
}
