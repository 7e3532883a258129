package com.quanerex.android.melidata

import P7.c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Service to send Track data.
 */
interface TrackSender {
    /**
     * Sends a MeliDataTrackeable.
     *
     * @param trackeable The MeliDataTrackeable to send
     * @param path The path of the trackeable
     */
    fun send(trackeable: MeliDataTrackeable, path: String)
    /**
     * Sends a Track.
     *
     * @param tracks the Tracks payload to send
     * @return [Response] from the server containing a record list of:
     * * failed_record_count - the number of failed tracks from the batch.
     * * records - the records of errors, where is possible to inspect code and message of each failed track.
     */
    fun sendBatch(tracks: String): Response?
    /**
     * Sends statistics.
     *
     * @param stats the Statistics payload to send
     * @return [Response] from the server containing a record list of:
     * * failed_record_count - the number of failed sent statistics.
     * * records - the records of errors, where is possible to inspect code and message of each failed statistic sent.
     */
    fun sendStatistics(stats: String): Response?

    @Model
    class Response {
        // Server-supplied settings map, deserialized from "mobile_configuration".
        @JvmField
        @c_2("mobile_configuration")
        var configuration: Map<String, Any>? = null
        // Zero when the field is missing from the response.
        @JvmField
        @c_2("failed_record_count")
        var failedRecordCount = 0
        @JvmField
        @c_2("records")
        var records: List<Record>? = null
    }

    @Model
    class Record {
        /**
         * Zero when the field is missing from the record.
         */
        @JvmField
        @c_2("status")
        var status = 0
        @JvmField
        @c_2("error_code")
        var errorCode: String? = null
        @JvmField
        @c_2("error_message")
        var errorMessage: String? = null
    }
}
