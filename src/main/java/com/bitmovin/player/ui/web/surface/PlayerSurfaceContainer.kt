/*
 * Keeps one surface renderer inside a transparent RelativeLayout and forwards player assignment,
 * readiness and lifecycle calls to it, so callers keep one stable view while the inner renderer
 * can be swapped. createSurface uses the ViewFactory to build a GL renderer for VR, or a
 * SurfaceView or TextureView renderer chosen by surfaceType. switchSurface compares the current
 * renderer's isReady with the requested mode, and replaceSurface then destroys the old renderer,
 * moves the player over and swaps the child view.
 */
package com.bitmovin.player.ui.web.surface

import android.content.Context
import android.graphics.Color
import android.view.SurfaceView
import android.widget.RelativeLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.SurfaceType
import com.bitmovin.player.ui.web.assets.ViewFactory

internal class PlayerSurfaceContainer(
    context: Context,
    vr: Boolean,
    private val surfaceType: SurfaceType,
    private val dependencyCreator: ViewFactory,
    private val onSurfaceSizeChanged: (SurfaceView) -> Unit
) : SurfaceRenderer {

    private val container = RelativeLayout(context).apply {
        setBackgroundColor(Color.TRANSPARENT)
    }
    /**
     * Must stay below container, because createSurface reads container.context; the first
     * renderer's view is added at once, so the container holds exactly one renderer view from
     * construction on.
     */
    private var surface = createSurface(vr).also { container.addView(it.getView()) }

    override var player: Player?
        get() = surface.player
        set(value) {
            surface.player = value
        }

    override val isReady: Boolean
        get() = surface.isReady

    override fun onResume() = surface.onResume()

    override fun onPause() = surface.onPause()

    override fun onStart() = surface.onStart()

    override fun onStop() = surface.onStop()

    override fun onDestroy() = surface.onDestroy()

    override fun getView() = container

    private fun replaceSurface(newSurface: SurfaceRenderer) {
        if (surface == newSurface) {
            return
        }
        // The old renderer is destroyed before its view leaves the layout.
        surface.onDestroy()
        container.removeView(surface.getView())
        // Here player still reads the old renderer, because surface is reassigned only on the last
        // line, so the current player carries over to the new renderer.
        newSurface.player = player
        container.addView(newSurface.getView())
        surface = newSurface
    }

    /**
     * Switches surface presentation between regular surface (SurfaceView / TextureView) and VR surface according to
     * `switchToVr` value.
     */
    fun switchSurface(switchToVr: Boolean) {
        // isReady serves as the VR test, and among the renderers shown only GlVrSurface reports
        // true. For example, with a TextureView renderer active, switchSurface(false) returns
        // here, while switchSurface(true) builds a GL renderer.
        if (surface.isReady == switchToVr) {
            return
        }
        replaceSurface(createSurface(switchToVr))
    }

    private fun createSurface(vr: Boolean): SurfaceRenderer {
        val context = container.context
        return if (vr) {
            dependencyCreator.createGlSurfaceRenderer(context)
        } else {
            when (surfaceType) {
                SurfaceType.SurfaceView -> dependencyCreator.createSurfaceViewRenderer(
                    context,
                    onSurfaceSizeChanged
                )
                SurfaceType.TextureView -> dependencyCreator.createTextureSurfaceRenderer(context)
            }
        }
    }
}
