/*
 * Holds one captured HTTP exchange and writes it to, and rebuilds it from, a Parcel so that it can
 * travel inside a Bundle. writeToParcel and createFromParcel must keep the same field order. Each
 * header map is written as its size followed by key and string-list pairs.
 */
package com.quanerex.android.request_watcher.core.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.google.gson.annotations.Expose

/**
 * Model for keep information about event
 */
@Model
data class AlneRixModel(
    @field:Expose
    override val id: String = "",
    @field:Expose
    override val url: String = "",
    @field:Expose
    override val requestHeaders: Map<String, List<String>> = emptyMap(),
    @field:Expose
    override val responseHeaders: Map<String, List<String>> = emptyMap(),
    @field:Expose
    override val bodyRequest: String = "",
    @field:Expose
    override val bodyResponse: String = "",
    @field:Expose
    override val eventTimeStart: Long = 0,
    @field:Expose
    override val eventTimeEnd: Long = 0,
    @field:Expose
    override val httpMethod: String = "",
    @field:Expose
    override val statusCode: Int = -1,
) : AlneRixBaseModel(
    id,
    url,
    requestHeaders,
    responseHeaders,
    bodyRequest,
    bodyResponse,
    eventTimeStart,
    eventTimeEnd,
    httpMethod,
    statusCode,
), Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
        // Writes the entry count first so the reader knows how many key and list pairs follow. For
        // example, {Accept: [a, b]} writes 1, then Accept, then the two-element list.
        out.writeInt(requestHeaders.size)
        requestHeaders.forEach { (key, value) ->
            out.writeString(key)
            out.writeStringList(value)
        }
        out.writeInt(responseHeaders.size)
        responseHeaders.forEach { (key, value) ->
            out.writeString(key)
            out.writeStringList(value)
        }
        out.writeString(bodyRequest)
        out.writeString(bodyResponse)
        out.writeLong(eventTimeStart)
        out.writeLong(eventTimeEnd)
        out.writeString(httpMethod)
        out.writeInt(statusCode)
    }

    companion object CREATOR : Parcelable.Creator<AlneRixModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AlneRixModel {
            // The non-null assertions hold because writeToParcel writes only non-null strings; a
            // parcel in any other layout can throw here.
            val id = parcel.readString()!!
            val url = parcel.readString()!!
            val requestHeadersSize = parcel.readInt()
            // LinkedHashMap keeps the headers in their written order, and the size hint avoids
            // rehashing while the map is filled.
            val requestHeaders = LinkedHashMap<String?, List<String>?>(requestHeadersSize)
            repeat(requestHeadersSize) {
                requestHeaders[parcel.readString()] = parcel.createStringArrayList()
            }
            val responseHeadersSize = parcel.readInt()
            val responseHeaders = LinkedHashMap<String?, List<String>?>(responseHeadersSize)
            repeat(responseHeadersSize) {
                responseHeaders[parcel.readString()] = parcel.createStringArrayList()
            }
            val bodyRequest = parcel.readString()!!
            val bodyResponse = parcel.readString()!!
            val eventTimeStart = parcel.readLong()
            val eventTimeEnd = parcel.readLong()
            val httpMethod = parcel.readString()!!
            // statusCode is read last, which matches its last place in writeToParcel.
            val statusCode = parcel.readInt()

            // The unchecked casts turn the nullable key and value types from the Parcel reads into
            // the model's non-null types without checking them.
            return AlneRixModel(
                id = id,
                url = url,
                requestHeaders = requestHeaders as Map<String, List<String>>,
                responseHeaders = responseHeaders as Map<String, List<String>>,
                bodyRequest = bodyRequest,
                bodyResponse = bodyResponse,
                eventTimeStart = eventTimeStart,
                eventTimeEnd = eventTimeEnd,
                httpMethod = httpMethod,
                statusCode = statusCode,
            )
        }

        /**
         * Returns an array of nulls for the Parcelable machinery to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<AlneRixModel>(size)
    }
}
