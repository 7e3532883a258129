package com.bitmovin.player.core.vr

import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection

internal operator fun ViewingDirection.plus(other: ViewingDirection) =
    ViewingDirection(pitch + other.pitch, roll + other.roll, yaw + other.yaw)

/**
 * Adds the deltas component-wise, e.g. pitch 10 plus deltaPitch 5 gives 15; roll and yaw likewise.
 */
internal fun ViewingDirection.plus(deltaPitch: Double, deltaRoll: Double, deltaYaw: Double) =
    ViewingDirection(deltaPitch + pitch, deltaRoll + roll, deltaYaw + yaw)

// The vector's y, phi and x components, scaled, are added to pitch, roll and yaw
internal fun ViewingDirection.plus(other: Vector3, scale: Double) =
    ViewingDirection(pitch + other.y * scale, roll + other.phi * scale, yaw + other.x * scale)

/**
 * Builds a new instance with the same pitch, roll and yaw, so changes to one do not reach the
 * other.
 */
internal fun ViewingDirection.copy() = ViewingDirection(pitch, roll, yaw)
