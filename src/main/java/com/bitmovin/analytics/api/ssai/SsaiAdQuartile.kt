/*
 * Four ad progress points; their ordinals follow declaration order, FIRST through COMPLETED.
 */
package com.bitmovin.analytics.api.ssai

enum class SsaiAdQuartile {
    FIRST, MIDPOINT, THIRD, COMPLETED
}
