/*
 * Wraps a TextureView as a SurfaceRenderer, detaching the previous player from the view before
 * attaching the new one.
 */
package com.bitmovin.player.ui.web.surface

import android.view.TextureView
import com.bitmovin.player.api.Player

internal class TextureViewWrapper(
    private val textureView: TextureView
) : SurfaceRenderer {

    override var player: Player? = null
        set(value) {
            if (field == value) {
                return
            }
            field?.setTextureView(null)
            value?.setTextureView(textureView)
            field = value
        }

    override val isReady: Boolean
        get() = false

    override fun getView() = textureView
}
