/*
 * Wraps a SurfaceView as a SurfaceRenderer, hands its SurfaceHolder to whichever player is
 * assigned, and reports every surface size change through onSurfaceSizeChanged.
 */
package com.bitmovin.player.ui.web.surface

import android.graphics.Color
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.bitmovin.player.api.Player

internal class SurfaceViewWrapper(
    private val surfaceView: SurfaceView,
    private val onSurfaceSizeChanged: (SurfaceView) -> Unit
) : SurfaceRenderer {

    /**
     * Starts false, and isReady returns it.
     */
    private var ready = false
    override var player: Player? = null
        set(value) {
            // Reassigning the same player does nothing; otherwise the previous player gets a null
            // holder before the new one receives it, so only one player targets this SurfaceView.
            if (field == value) {
                return
            }
            field?.setSurface(null as SurfaceHolder?)
            value?.setSurface(surfaceView.holder)
            field = value
        }

    override val isReady: Boolean
        get() = ready

    override fun getView() = surfaceView

    init {
        getView().setBackgroundColor(Color.TRANSPARENT)
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // Nothing to do here
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // Fires on each format or size change, including the first change after creation.
                onSurfaceSizeChanged.invoke(surfaceView)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Nothing to do here
            }
        })
    }
}
