/*
 * Binds a SurfaceView to the ad player and shows or hides it in response to playback events. The
 * surface sits in an aspect-ratio frame that starts invisible; the first rendered frame shows it
 * and turns the container black, while stop, completion or skip hide it and reset the container to
 * transparent. Visibility changes are posted to the frame's message queue so they run on the UI
 * thread. dispose unregisters the listeners and detaches the views.
 */
package com.bitmovin.player.core.ads2

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.ui.AspectRatioFrameLayout
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer

// Shows the ad player's video surface inside the current container, keeping the video's aspect ratio.
internal class AdPlayerView(
    context: Context,
    private val videoAdPlayer: BitmovinVideoAdPlayer,
    initialContainer: ViewGroup?
) : AdContainerView, Disposable {

    private var container: ViewGroup? = initialContainer

    private val aspectRatioLayout = AspectRatioFrameLayout(context)
    private val surfaceView = SurfaceView(context)

    private val playerListener = object : AdEventListener {
        override fun onAdStopped() {
            postVisibility(visible = false)
        }

        // Completion and skip hide the views, as a stop does.
        override fun onAdCompleteAt(time: Double) {
            postVisibility(visible = false)
        }

        override fun onAdSkipAt(time: Double) {
            postVisibility(visible = false)
        }
    }

    private fun onAdPlayerRenderFirstFrame(event: PlayerEvent.RenderFirstFrame) {
        postVisibility()
    }

    private fun onAdPlayerVideoSizeChanged(event: PlayerEvent.VideoSizeChanged) {
        // Only the ratio is set; the frame then fits the surface inside the container at that
        // ratio.
        aspectRatioLayout.setAspectRatio(event.aspectRatio)
    }

    private fun postVisibility(visible: Boolean = true) {
        aspectRatioLayout.post {
            setViewsVisible(visible)
        }
    }

    init {
        aspectRatioLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        aspectRatioLayout.visibility = View.INVISIBLE
        aspectRatioLayout.setBackgroundColor(Color.BLACK)

        surfaceView.visibility = View.VISIBLE
        // Puts this surface above other non-overlay surfaces in the window while keeping it behind
        // the window's normal views.
        surfaceView.setZOrderMediaOverlay(true)
        aspectRatioLayout.addChildView(surfaceView)

        // The ad player renders into this surface's holder from here on.
        videoAdPlayer.setSurface(surfaceView.holder)
        videoAdPlayer.addAdEventListener(playerListener)

        videoAdPlayer.on(PlayerEvent.RenderFirstFrame::class, ::onAdPlayerRenderFirstFrame)
        videoAdPlayer.on(PlayerEvent.VideoSizeChanged::class, ::onAdPlayerVideoSizeChanged)

        // A null container leaves the view detached until setContainer is called again.
        setContainer(initialContainer)
    }

    override fun setContainer(container: ViewGroup?) {
        // The old container may still be black from a shown ad, so its background is cleared
        // before the frame leaves it.
        this.container?.setBackgroundColor(Color.TRANSPARENT)
        this.container?.removeView(aspectRatioLayout)
        this.container = container
        if (container != null) {
            container.addChildView(aspectRatioLayout)
        }
    }

    override fun dispose() {
        videoAdPlayer.removeAdEventListener(playerListener)
        videoAdPlayer.off(::onAdPlayerRenderFirstFrame)
        videoAdPlayer.off(::onAdPlayerVideoSizeChanged)
        // Going through setContainer(null) also clears the current container's black background.
        setContainer(null)
        aspectRatioLayout.removeAllViews()
    }

    private fun setViewsVisible(visible: Boolean) {
        if (visible) {
            container?.setBackgroundColor(Color.BLACK)
            aspectRatioLayout.visibility = View.VISIBLE
            surfaceView.visibility = View.VISIBLE
        } else {
            container?.setBackgroundColor(Color.TRANSPARENT)
            aspectRatioLayout.visibility = View.INVISIBLE
            surfaceView.visibility = View.INVISIBLE
        }
    }
}
