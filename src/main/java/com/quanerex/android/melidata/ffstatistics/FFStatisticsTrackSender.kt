package com.quanerex.android.melidata.ffstatistics

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.melidata.MeliDataTrackeable

import java.io.Serializable

/**
 * Sends feature flag statistics.
 */
interface FFStatisticsTrackSender {
    /**
     * Initializes the components needed to send feature flag statistics.
     *
     * @param meliDataTrackeable Trackeable whose site is sent with every request.
     * @param melidataEndpoint Base URL of the statistics service.
     */
    fun initialize(meliDataTrackeable: MeliDataTrackeable, melidataEndpoint: String)

    /**
     * Holds per-key counts plus a separate multipleVariantCount; equality and hash use both
     * fields.
     */
    class FFCounterDetailModel(
        var counterMap: Map<String, Int>,
        var multipleVariantCount: Int
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FFCounterDetailModel) return false

            if (counterMap != other.counterMap) return false
            if (multipleVariantCount != other.multipleVariantCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = counterMap.hashCode()
            // Standard 31-multiplier combine, so equal models always give equal hashes.
            result = 31 * result + multipleVariantCount
            return result
        }

        override fun toString(): String {
            return "FFCounterDetailModel(counterMap=$counterMap, multipleVariantCount=$multipleVariantCount)"
        }
    }

    /**
     * Pairs a version string with its counters; both must match for two models to be equal.
     */
    class FFCounterModel(
        var maxVersion: String,
        var counter: FFCounterDetailModel
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FFCounterModel) return false

            if (maxVersion != other.maxVersion) return false
            if (counter != other.counter) return false

            return true
        }

        /**
         * Built from the same two fields as equals, keeping hash-based collections consistent.
         */
        override fun hashCode(): Int {
            var result = maxVersion.hashCode()
            result = 31 * result + counter.hashCode()
            return result
        }

        override fun toString(): String {
            return "FFCounterModel(maxVersion=$maxVersion, counter=$counter)"
        }
    }
    /**
     * Model representing the response for a track sending operation.
     */
    @Model
    class ResponseModelFFStatistics {
        /**
         * Seconds to wait before the next statistics are sent.
         */
        @SerializedName("nextTimeToSend")
        val nextTimeToSend: Long = 10
    }

    /**
     * Sends tracks data to a specified target.
     *
     * @param tracks The tracks to be sent.
     * @return A `ResponseModelFFStatistics` containing the result of the operation or `null` if the operation fails.
     */
    suspend fun sendStatistics(tracks: Map<String, Map<String, FFCounterModel>>): ResponseModelFFStatistics?
}
