/*
 * Sums the absolute x and y differences: (1,5) and (4,1) give 7.
 */
package com.bitmovin.player.core.drm2

import kotlin.math.abs

fun Dimension.manhattanDistance(other: Dimension): Int {
    return abs(x - other.x) + abs(y - other.y)
}
