/*
 * Defines the contract for sending feature flag statistics, along with the payload and reply
 * shapes. Each outer key maps to inner keys, and each inner key maps to an FFCounterModel that
 * pairs a maxVersion with per-key counts and a multipleVariantCount.
 */
package com.quanerex.android.melidata.statistics

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.melidata.MeliDataTrackeable
import java.io.Serializable

internal interface FFStatisticsTrackSender {
    fun initialize(meliDataTrackeable: MeliDataTrackeable, melidataEndpoint: String)

    suspend fun sendStatistics(statistics: Map<String, Map<String, FFCounterModel>>): ResponseModelFFStatistics?

    data class FFCounterDetailModel(
        var counterMap: Map<String, Int>,
        var multipleVariantCount: Int) : Serializable

    data class FFCounterModel(
        var maxVersion: String,
        var counter: FFCounterDetailModel) : Serializable

    @Model
    class ResponseModelFFStatistics {
        /**
         * If the reply lacks this field, the initializer value 10 remains, because Gson builds the
         * object through its no-argument constructor.
         */
        @SerializedName("nextTimeToSend")
        val nextTimeToSend: Long = 10
    }
}
