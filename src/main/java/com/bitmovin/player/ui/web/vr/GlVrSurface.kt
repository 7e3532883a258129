/*
 * Renders VR video through a GLSurfaceView driven by a GlVrRenderer. The renderer reports its
 * SurfaceTexture to attachTexture, which wraps it in a Surface and hands it, together with the
 * current player, to LangPrefChangeListener. Assigning a player, onStart and onStop control the GL
 * thread, and startRendering installs the renderer only once and only after a player exists.
 */
package com.bitmovin.player.ui.web.vr

import android.graphics.Color
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.view.Surface
import com.bitmovin.player.api.Player
import com.bitmovin.player.core.internal.vr.GlVrRenderer
import com.bitmovin.player.ui.web.surface.SurfaceRenderer

internal class GlVrSurface(
    private val glSurfaceView: GLSurfaceView,
    private val glVrRenderer: GlVrRenderer
) : SurfaceRenderer {

    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    /**
     * GLSurfaceView.setRenderer may be called only once per view, so this flag guards it.
     */
    private var rendererAttached = false

    override var player: Player?
        get() = glVrRenderer.player
        set(value) {
            if (glVrRenderer.player == value) {
                return
            }
            // Detach previous player
            glVrRenderer.player?.apply {
                LangPrefChangeListener.detachSurface(this)
            }
            // Pause the GL thread while no player is set
            if (value == null) {
                // With no player there is nothing to draw; startRendering below then returns early
                // because the getter reads null.
                glSurfaceView.onPause()
            }
            glVrRenderer.player = value
            // Attach new player to the renderer
            value?.apply {
                LangPrefChangeListener.attachSurface(this, glVrRenderer, surface)
            }
            startRendering()
        }

    override fun onDestroy() {
        player?.let { LangPrefChangeListener.detachSurface(it) }
        glSurfaceView.onPause()
        // The player is detached and the GL thread paused before the renderer and Surface are
        // released.
        glVrRenderer.release()
        surface?.release()
        surface = null
    }

    /**
     * Always true, which marks this renderer as the VR one for PlayerSurfaceContainer.
     */
    override val isReady: Boolean = true

    override fun onStart() {
        startRendering()
    }

    override fun onStop() {
        glSurfaceView.onPause()
    }

    private fun startRendering() {
        if (player == null) {
            // No player set, rendering doesn't have to be initialized
            return
        }
        if (!rendererAttached) {
            glSurfaceView.setRenderer(glVrRenderer)
            rendererAttached = true
        }
        // Resume the GL thread
        glSurfaceView.onResume()
    }

    init {
        glSurfaceView.setBackgroundColor(Color.TRANSPARENT)
        // Both calls must happen before setRenderer, which startRendering performs later.
        glSurfaceView.setEGLContextClientVersion(2)
        glSurfaceView.preserveEGLContextOnPause = true
        // The renderer calls attachTexture whenever it has a new SurfaceTexture.
        glVrRenderer.setRenderListener(::attachTexture)
    }

    override fun getView() = glSurfaceView

    private fun attachTexture(texture: SurfaceTexture) {
        surfaceTexture = texture
        // The new Surface is attached to the player before the previous one is released, so the
        // player is never left holding a released Surface.
        val previousSurface = surface
        surface = Surface(texture)

        player?.also {
            LangPrefChangeListener.attachSurface(it, glVrRenderer, surface)
        }
        previousSurface?.release()
    }
}
