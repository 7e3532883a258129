/*
 * Defines a captured request or tracking event that overrides every base accessor with its own
 * constructor parameters and adds path, type and source. Every parameter is also passed to the
 * base constructor, so the base fields and the overriding accessors start with the same values.
 * The class can be sent through an Android Parcel. writeToParcel and CREATOR.createFromParcel must
 * keep the same field order, and each header map is written as a count followed by key and list
 * pairs. equals and hashCode cover all thirteen constructor values, including source, which has no
 * getter.
 */
package com.quanerex.android.request_watcher.core.domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Every parameter has a default, so an instance can be built with no arguments; the -1 status then
 * gives an empty statusCodeText and the invalid label.
 */
@Model
class AlneRixTrackingModel(
    override val getId: String = "",
    private val path: String = "",
    private val type: String = "",
    private val source: String = "",
    override val getUrl: String = "",
    override val getRequestHeaders: Map<String, List<String>> = emptyMap(),
    override val getResponseHeaders: Map<String, List<String>> = emptyMap(),
    override val getBodyRequest: String = "",
    override val getBodyResponse: String = "",
    override val getEventTimeStart: Long = 0L,
    override val getEventTimeEnd: Long = 0L,
    override val getHttpMethod: String = "",
    override val getStatusCode: Int = -1
) : AlneRixBaseModel(
    getId,
    getUrl,
    getRequestHeaders,
    getResponseHeaders,
    getBodyRequest,
    getBodyResponse,
    getEventTimeStart,
    getEventTimeEnd,
    getHttpMethod,
    getStatusCode
), Parcelable {

    fun getPath(): String = path

    fun getType(): String = type

    // For melidata tracks, the whole words "valid" and "invalid" in the path are replaced by their localized texts.
    fun localizePath(context: Context): String {
        // A blank path, or any type other than the one checked here, is returned unchanged.
        val path = if (path.isBlank().not() && (type == "melidata")) {
            val localizedValid = context.getString(R.string.request_watcher_valid_request)
            val localizedInvalid = context.getString(R.string.request_watcher_invalid_request)
            // The word boundaries keep this pattern from matching inside "invalid", because the
            // "n" before "valid" is a word character.
            val validRegex = "\\bvalid\\b".toRegex()
            val invalidRegex = "\\binvalid\\b".toRegex()
            // For example "/event/valid/invalid" becomes "/event/<valid text>/<invalid text>"; the
            // valid replacement runs first, so its result is then scanned by the invalid pattern.
            path.replace(validRegex, localizedValid).replace(invalidRegex, localizedInvalid)
        } else {
            path
        }
        return path
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the same values, in the same order, that hashCode combines, so equal instances
     * always produce equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlneRixTrackingModel) return false

        if (this.getId != other.getId) return false
        if (path != other.path) return false
        if (type != other.type) return false
        if (source != other.source) return false
        if (getUrl != other.getUrl) return false
        if (getRequestHeaders != other.getRequestHeaders) return false
        if (getResponseHeaders != other.getResponseHeaders) return false
        if (getBodyRequest != other.getBodyRequest) return false
        if (getBodyResponse != other.getBodyResponse) return false
        if (getEventTimeStart != other.getEventTimeStart) return false
        if (getEventTimeEnd != other.getEventTimeEnd) return false
        if (getHttpMethod != other.getHttpMethod) return false
        if (getStatusCode != other.getStatusCode) return false

        return true
    }

    /**
     * Combines the fields with the usual multiply-by-31 chain, adding the status code as a plain
     * Int without calling hashCode on it.
     */
    override fun hashCode(): Int {
        var result = getId.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + getUrl.hashCode()
        result = 31 * result + getRequestHeaders.hashCode()
        result = 31 * result + getResponseHeaders.hashCode()
        result = 31 * result + getBodyRequest.hashCode()
        result = 31 * result + getBodyResponse.hashCode()
        result = 31 * result + getEventTimeStart.hashCode()
        result = 31 * result + getEventTimeEnd.hashCode()
        result = 31 * result + getHttpMethod.hashCode()
        result = 31 * result + getStatusCode
        return result
    }

    /**
     * Prints the headers and bodies in full, so the string can be as large as the captured
     * payloads.
     */
    override fun toString(): String {
        return "AlneRixTrackingModel(id=$getId, path=$path, type=$type, source=$source, url=$getUrl, " +
            "requestHeaders=$getRequestHeaders, " +
            "responseHeaders=$getResponseHeaders, bodyRequest=$getBodyRequest, " +
            "bodyResponse=$getBodyResponse, eventTimeStart=$getEventTimeStart, eventTimeEnd=$getEventTimeEnd, " +
            "httpMethod=$getHttpMethod, statusCode=$getStatusCode)"
    }

    /**
     * The read order in createFromParcel must match this write order exactly, or every later field
     * is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(getId)
        parcel.writeString(path)
        parcel.writeString(type)
        parcel.writeString(source)
        parcel.writeString(getUrl)

        // The entry count comes first so the reader knows how many pairs follow; for example, two
        // headers are written as 2, key1, list1, key2, list2.
        parcel.writeInt(getRequestHeaders.size)
        for ((key, values) in getRequestHeaders) {
            parcel.writeString(key)
            parcel.writeStringList(values)
        }

        parcel.writeInt(getResponseHeaders.size)
        for ((key, values) in getResponseHeaders) {
            parcel.writeString(key)
            parcel.writeStringList(values)
        }

        parcel.writeString(getBodyRequest)
        parcel.writeString(getBodyResponse)
        parcel.writeLong(getEventTimeStart)
        parcel.writeLong(getEventTimeEnd)
        parcel.writeString(getHttpMethod)
        parcel.writeInt(getStatusCode)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<AlneRixTrackingModel> {
        override fun createFromParcel(parcel: Parcel): AlneRixTrackingModel {
            @Suppress("UNCHECKED_CAST")
            fun mapWithSize(size: Int, parcel: Parcel): Map<String, List<String>> {
                val map = LinkedHashMap<String?, List<String>?>(size)
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.createStringArrayList()
                    map[key] = value
                }
                return map as Map<String, List<String>>
            }
            // The !! throws NullPointerException if a null string is read at this position.
            val getId = parcel.readString()!!
            val path = parcel.readString()!!
            val type = parcel.readString()!!
            val source = parcel.readString()!!
            val getUrl = parcel.readString()!!
            // Each map size is read just before its entries, mirroring how writeToParcel writes
            // the count and then the pairs.
            val requestHeaders = mapWithSize(parcel.readInt(), parcel)
            val responseHeaders = mapWithSize(parcel.readInt(), parcel)
            val bodyRequest = parcel.readString()!!
            val bodyResponse = parcel.readString()!!
            val eventTimeStart = parcel.readLong()
            val eventTimeEnd = parcel.readLong()
            val httpMethod = parcel.readString()!!
            val statusCode = parcel.readInt()

            return AlneRixTrackingModel(
                getId = getId,
                path = path,
                type = type,
                source = source,
                getUrl = getUrl,
                getRequestHeaders = requestHeaders,
                getResponseHeaders = responseHeaders,
                getBodyRequest = bodyRequest,
                getBodyResponse = bodyResponse,
                getEventTimeStart = eventTimeStart,
                getEventTimeEnd = eventTimeEnd,
                getHttpMethod = httpMethod,
                getStatusCode = statusCode
            )
        }

        /**
         * Returns an array filled with nulls, which the Parcelable.Creator contract allows.
         */
        override fun newArray(size: Int): Array<AlneRixTrackingModel?> {
            return arrayOfNulls(size)
        }
    }
}
