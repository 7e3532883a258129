package com.bitmovin.player.core.vr

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection

/**
 * A [VrApi] that ignores all calls and reports default values.
 */
internal class NoOpVrApi : VrApi {

    /**
     * Does nothing
     */
    override fun setVrRenderer(renderer: VrRenderer?) {
    }

    /**
     * Does nothing
     */
    override var gyroscopicOrientationProvider: OrientationProvider?
        set(value) {}
        get() = null

    /**
     * Does nothing
     */
    override var touchOrientationProvider: OrientationProvider?
        set(value) {}
        get() = null

    /**
     * Does nothing
     */
    override var viewingDirection: ViewingDirection?
        set(value) {}
        get() = null

    /**
     * Does nothing
     */
    override var isGyroscopeEnabled: Boolean
        set(value) {}
        get() = false

    /**
     * Does nothing
     */
    override var isTouchControlEnabled: Boolean
        set(value) {}
        get() = false

    /**
     * Does nothing
     */
    override var isStereo: Boolean
        set(value) {}
        get() = false

    /**
     * Does nothing
     */
    override fun moveViewingDirection(direction: Vector3) {}

    /**
     * Does nothing
     */
    override var viewingDirectionChangeEventInterval: Double
        set(value) {}
        get() = 0.0

    /**
     * Does nothing
     */
    override var viewingDirectionChangeThreshold: Double
        set(value) {}
        get() = 0.0
}
