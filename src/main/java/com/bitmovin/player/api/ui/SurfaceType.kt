package com.bitmovin.player.api.ui

/**
 * The type of a surface which has to be used when creating a player.
 */
enum class SurfaceType {
    /**
     * Renders the player picture into a SurfaceView.
     */
    SurfaceView,

    /**
     * Renders into a TextureView.
     */
    TextureView,
}
