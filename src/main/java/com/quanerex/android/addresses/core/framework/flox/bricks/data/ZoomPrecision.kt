/*
 * Maps a location precision name to a map zoom level.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

enum class ZoomPrecision constructor(val zoomValue: Float) {
    ROOFTOP(17f),
    RANGE_INTERPOLATED(16f),
    GEOMETRIC_CENTER(16f),
    APPROXIMATE(16f);

    companion object {
        /**
         * "rooftop" gives 17f and "15.5" gives 15.5f, while an unknown word or null gives null.
         */
        fun zoomForName(name: String?) = values().firstOrNull {
            it.name.equals(name, ignoreCase = true)
        }?.zoomValue ?: name?.toFloatOrNull()
    }
}
