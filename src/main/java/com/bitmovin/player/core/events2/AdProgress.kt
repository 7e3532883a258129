/*
 * Represents ad progress either as a Fraction value or a Time in seconds.
 */
package com.bitmovin.player.core.events2

sealed class AdProgress {
    data class Fraction(val percentage: Double): AdProgress()

    data class Time(val second: Double): AdProgress()
}
