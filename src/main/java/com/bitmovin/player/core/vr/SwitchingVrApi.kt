/*
 * Routes VR calls between the local player's VrApi and the cast player's VrApi. Reads come from
 * the active API, which is the cast one only when a cast player exists and remoteControl reports
 * casting. Otherwise reads come from the local one. Configuration setters (providers, interval,
 * threshold, gyroscope, touch, renderer) go to both APIs, so both hold the same settings. Viewing
 * direction, stereo and direction moves go through invokeOnActive instead.
 */
package com.bitmovin.player.core.vr

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.core.cast.CastRemoteControl
import com.bitmovin.player.core.playback.CastPlayer2
import com.bitmovin.player.core.playback.PlaybackController

internal class SwitchingVrApi(
    private val localPlayer: PlaybackController,
    private val castPlayer: CastPlayer2?,
    private val remoteControl: CastRemoteControl?,
) : VrApi {

    /**
     * This is evaluated on every access, so it follows casting as it starts or stops. A null
     * remoteControl counts as not casting.
     */
    private val activeApi: VrApi
        get() = when {
            castPlayer != null && remoteControl?.isCasting == true -> castPlayer.vrApi
            else -> localPlayer.vrApi
        }

    /**
     * The cast API is called first, then the local one. A null cast player is skipped.
     */
    private fun invokeOnAll(action: VrApi.() -> Unit) {
        castPlayer?.vrApi?.action()
        localPlayer.vrApi.action()
    }

    /**
     * The local API is invoked in every case, and the cast API is invoked as well only while
     * casting. While casting, both players therefore receive the call.
     */
    private fun invokeOnActive(action: VrApi.() -> Unit) {
        castPlayer?.vrApi?.takeIf {
            remoteControl?.isCasting == true
        }?.apply(action)
        localPlayer.vrApi.apply(action)
    }

    override var gyroscopicOrientationProvider: OrientationProvider?
        set(value) = invokeOnAll {
            gyroscopicOrientationProvider = value
        }
        get() = activeApi.gyroscopicOrientationProvider

    override var touchOrientationProvider: OrientationProvider?
        set(value) = invokeOnAll {
            touchOrientationProvider = value
        }
        get() = activeApi.touchOrientationProvider

    /**
     * Unlike the configuration setters, this uses invokeOnActive, so the cast player's direction
     * is left unchanged while not casting.
     */
    override var viewingDirection: ViewingDirection?
        set(value) = invokeOnActive {
            viewingDirection = value
        }
        get() = activeApi.viewingDirection

    override var viewingDirectionChangeEventInterval: Double
        set(value) = invokeOnAll {
            viewingDirectionChangeEventInterval = value
        }
        get() = activeApi.viewingDirectionChangeEventInterval

    override var viewingDirectionChangeThreshold: Double
        set(value) = invokeOnAll {
            viewingDirectionChangeThreshold = value
        }
        get() = activeApi.viewingDirectionChangeThreshold

    override var isGyroscopeEnabled: Boolean
        set(value) = invokeOnAll {
            isGyroscopeEnabled = value
        }
        get() = activeApi.isGyroscopeEnabled

    override var isStereo: Boolean
        set(value) = invokeOnActive {
            isStereo = value
        }
        get() = activeApi.isStereo

    override var isTouchControlEnabled: Boolean
        set(value) = invokeOnAll {
            isTouchControlEnabled = value
        }
        get() = activeApi.isTouchControlEnabled

    override fun moveViewingDirection(direction: Vector3) = invokeOnActive {
        moveViewingDirection(direction)
    }

    override fun setVrRenderer(renderer: VrRenderer?) = invokeOnAll {
        setVrRenderer(renderer)
    }
}
