package com.bitmovin.player.core.drm2

/**
 * Resolve to an absolute position
 * @param position - the position relative to the base position, or null to use the current time
 *
 * @return the position in absolute value
 */
internal fun TimeProvider.resolvePosition(
    position: Long?
): Long {
    // A null position means "now"; any other value is an offset from basePosition.
    return when {
        position == null -> currentTime
        else -> basePosition + position
    }
}
