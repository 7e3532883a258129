/*
 * Exposes VR controls for the local player. Orientation providers, viewing direction and the
 * change-event interval and threshold are delegated straight to OrientationHandler properties, and
 * the gyroscope and touch toggles call its enable and disable methods. Stereo mode is the only
 * value stored here, and it is reported through the EventEmitter. Renderers are written into the
 * shared VrRendererHolder, whose onRendererChanged callback lets its owner react to the swap.
 */
package com.bitmovin.player.core.vr

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.orientation.OrientationHandler
import kotlin.properties.Delegates

internal class LocalVrApi(
    private val eventEmitter: EventEmitter<PlayerEvent>,
    private val orientationHandler: OrientationHandler,
    private val vrRendererHolder: VrRendererHolder,
) : VrApi {

    override var gyroscopicOrientationProvider: OrientationProvider? by orientationHandler::gyroscopicOrientationProvider

    override var touchOrientationProvider: OrientationProvider? by orientationHandler::touchOrientationProvider

    override var viewingDirection: ViewingDirection? by orientationHandler::viewingDirection

    override var viewingDirectionChangeEventInterval: Double by orientationHandler::viewingDirectionChangeEventInterval

    override var viewingDirectionChangeThreshold: Double by orientationHandler::viewingDirectionChangeThreshold

    /**
     * There is no backing field, so the getter returns the handler's state rather than the last
     * value assigned.
     */
    override var isGyroscopeEnabled: Boolean
        set(value) = if (value) {
            orientationHandler.enableGyroscope()
        } else {
            orientationHandler.disableGyroscope()
        }

        get() = orientationHandler.isGyroscopeEnabled

    /**
     * An event fires only when the value changes. For example, going from false to true emits
     * VrStereoChanged(true), and assigning true again emits nothing.
     */
    override var isStereo: Boolean by Delegates.observable(initialValue = false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            eventEmitter.emit(PlayerEvent.VrStereoChanged(newValue))
        }
    }

    override var isTouchControlEnabled: Boolean
        set(value) = if (value) {
            orientationHandler.enableTouchControl()
        } else {
            orientationHandler.disableTouchControl()
        }

        get() = orientationHandler.isTouchControlEnabled

    override fun moveViewingDirection(direction: Vector3) {
        orientationHandler.moveViewingDirection(direction)
    }

    override fun setVrRenderer(renderer: VrRenderer?) {
        // A null renderer is ignored, so the holder keeps its previous renderer and
        // onRendererChanged does not fire.
        renderer?.let { vrRendererHolder.renderer = it }
    }
}
