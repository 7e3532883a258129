/*
 * Works out the positions at 25, 50, 75 and 90 percent of an estimated runtime and hands out each
 * one at most once. The list is created lazily on first access, then shrunk in place by
 * extractMarker.
 */
package com.quanerex.android.mplay_tv.app.feature.player.utils

class ProgressMarkers(runtimeEstimateMs: Double) {
    private val markers: Lazy<List<Pair<Long, Int>>> =
        lazy {
            createMarkers(runtimeEstimateMs).toMutableList()
        }

    fun getMarkers(): List<Pair<Long, Int>> {
        return markers.value
    }

    // Returns the marker at this exact position and removes it so it is reported only once.
    fun extractMarker(positionMs: Long): Pair<Long, Int>? {
        if (positionMs <= 0) {
            return null
        }

        // Matching is exact to the millisecond. With a 120000 estimate, the 25 marker is at 30000,
        // so a position of 30001 matches nothing.
        val markerToRemove =
            getMarkers().lastOrNull { marker ->
                positionMs == marker.first
            }

        // The cast holds because the lazy value is a MutableList. Removing null when nothing
        // matched leaves the list unchanged.
        @Suppress("UNCHECKED_CAST")
        (getMarkers() as MutableCollection<Pair<Long, Int>?>).remove(markerToRemove)

        return markerToRemove
    }

    companion object {
        fun createMarkers(runtimeEstimateMs: Double): List<Pair<Long, Int>> {
            return listOf(
                (runtimeEstimateMs * 0.25).toLong() to 25,
                (runtimeEstimateMs * 0.50).toLong() to 50,
                (runtimeEstimateMs * 0.75).toLong() to 75,
                (runtimeEstimateMs * 0.90).toLong() to 90,
            )
        }
    }
}
