package com.bitmovin.player.api.live

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains target-synchronization configuration for live streams.
 *
 * @param seekThreshold threshold in seconds relative to the target latency when the player should seek.
 * @param playbackRate target playback rate for speeding up or slowing down the playback.
 */
data class TargetSynchronizationConfig(
    var seekThreshold: Double = DEFAULT_SEEK_THRESHOLD,
    var playbackRate: Float,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // seekThreshold is written before playbackRate, the same order the creator reads them
        // positionally as constructor arguments.
        parcel.writeDouble(seekThreshold)
        parcel.writeFloat(playbackRate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Positive infinity means no difference from target latency ever reaches the threshold, so
         * by default this config never triggers a seek.
         */
        const val DEFAULT_SEEK_THRESHOLD = Double.POSITIVE_INFINITY
        /**
         * Catchup plays faster than real time (1.2) to reduce latency; fallback plays slower
         * (0.95) to increase it.
         */
        const val DEFAULT_PLAYBACK_RATE_CATCHUP = 1.2F
        const val DEFAULT_PLAYBACK_RATE_FALLBACK = 0.95F

        @JvmField
        val CREATOR: Parcelable.Creator<TargetSynchronizationConfig> = Creator()
    }

    class Creator : Parcelable.Creator<TargetSynchronizationConfig> {
        override fun createFromParcel(parcel: Parcel): TargetSynchronizationConfig {
            return TargetSynchronizationConfig(
                parcel.readDouble(),
                parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<TargetSynchronizationConfig?> {
            return arrayOfNulls(size)
        }
    }
}
