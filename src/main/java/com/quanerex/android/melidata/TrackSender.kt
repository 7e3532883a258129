package com.quanerex.android.melidata

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Service to send Track data.
 */
interface TrackSender {
    /**
     * Points the sender at the endpoint of the given MeliDataTrackeable.
     *
     * @param meliDataTrackeable The MeliDataTrackeable whose tracks are sent
     * @param melidataEndpoint The base URL the tracks are sent to
     */
    fun configure(meliDataTrackeable: MeliDataTrackeable, melidataEndpoint: String)
    /**
     * Sends a batch of Tracks.
     *
     * @param payload the Tracks payload to send
     * @return [Response] from the server containing a record list of:
     * * failed_record_count - the number of failed tracks from the batch.
     * * records - the records of errors, where is possible to inspect code and message of each failed track.
     */
    fun sendTracks(payload: String): Response?
    /**
     * Sends one event.
     *
     * @param payload the event payload to send
     * @return [Response] from the server containing a record list of:
     * * failed_record_count - the number of failed events.
     * * records - the records of errors, where is possible to inspect code and message of each failed event.
     */
    fun sendEvent(payload: String): Response?

    @Model
    class Response {
        // Server-supplied settings map, deserialized from "mobile_configuration".
        @JvmField
        @SerializedName("mobile_configuration")
        var configuration: Map<String, Any>? = null
        // Zero when the field is missing from the response.
        @JvmField
        @SerializedName("failed_record_count")
        var failedRecordCount = 0
        @JvmField
        @SerializedName("records")
        var records: List<Record>? = null
    }

    @Model
    class Record {
        /**
         * Zero when the field is missing from the record.
         */
        @JvmField
        @SerializedName("status")
        var status = 0
        @JvmField
        @SerializedName("error_code")
        var errorCode: String? = null
        @JvmField
        @SerializedName("error_message")
        var errorMessage: String? = null
    }
}
