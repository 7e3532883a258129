/*
 * Defines two parcelable bandwidth-meter configurations as a sealed set, so a caller picks exactly
 * one kind. Each variant writes its fields to a Parcel in a fixed order and is rebuilt by its
 * CREATOR companion, which reads them back in that same order.
 */
package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable

sealed interface BandwidthMeterType : Parcelable {
    /**
     * With no argument the weight limit is 2000, and this single int is the whole parcel payload.
     */
    data class Default(val bandwidthEstimateWeightLimit: Int = 2000) : BandwidthMeterType {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(bandwidthEstimateWeightLimit)
        }

        override fun toString(): String {
            return "Default(bandwidthEstimateWeightLimit=$bandwidthEstimateWeightLimit)"
        }

        companion object CREATOR : Parcelable.Creator<Default> {
            override fun createFromParcel(source: Parcel): Default {
                return Default(source.readInt())
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Experimental(
        val slidingPercentileMaxSampleCount: Int = 5,
        val slidingPercentile: Double = 0.7,
        val minBytesTransferred: Long = 512 * 1024
    ) : BandwidthMeterType {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order int, double, long must match the reads in createFromParcel; swapping either
         * side would misread the parcel bytes.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(slidingPercentileMaxSampleCount)
            dest.writeDouble(slidingPercentile)
            dest.writeLong(minBytesTransferred)
        }

        override fun toString(): String {
            return "Experimental(slidingPercentileMaxSampleCount=$slidingPercentileMaxSampleCount, " +
                    "slidingPercentile=$slidingPercentile, " +
                    "minBytesTransferred=$minBytesTransferred)"
        }

        companion object CREATOR : Parcelable.Creator<Experimental> {
            override fun createFromParcel(source: Parcel): Experimental {
                return Experimental(
                    source.readInt(),
                    source.readDouble(),
                    source.readLong()
                )
            }

            /**
             * Fills the array with nulls to the requested length, as the Parcelable.Creator
             * contract for array creation asks.
             */
            override fun newArray(size: Int): Array<Experimental?> {
                return arrayOfNulls(size)
            }
        }
    }
}
