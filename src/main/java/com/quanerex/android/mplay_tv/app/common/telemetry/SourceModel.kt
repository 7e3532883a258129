/*
 * Holds nine optional fields, mostly strings plus two nullable positions, that toMap and toFeedMap
 * flatten into string-keyed maps and that travel between Android components as a Parcel. toFeedMap
 * keeps only the type, while toMap covers every field. writeToParcel and CREATOR share one field
 * order and one flag scheme for the nullable Ints.
 */
package com.quanerex.android.mplay_tv.app.common.telemetry

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.util2.NullSafeDefaults

@Keep
data class SourceModel(
    val type: String? = null,
    val position: Int? = null,
    val filter: String? = null,
    val query: String? = null,
    val contentId: String? = null,
    val contentType: String? = null,
    val nameCarousel: String? = null,
    val positionCarousel: Int? = null,
    val isRecommendation: String? = null
) : Parcelable {

    fun toFeedMap(): Map<String, Any?> =
        mapOf(
            "type" to NullSafeDefaults.stringOrNA(type)
        )

    /**
     * Every field passes through a NullSafeDefaults helper, and the trailing filter then drops any
     * entry whose resulting value is null, so a key can be missing from the returned map.
     */
    fun toMap(): Map<String, Any?> =
        mapOf(
            "type" to NullSafeDefaults.stringOrNA(type),
            "position" to NullSafeDefaults.toIntOrDefault(position),
            "filter" to NullSafeDefaults.stringOrNA(filter),
            "query" to NullSafeDefaults.stringOrNA(query),
            "content_id" to NullSafeDefaults.stringOrNA(contentId),
            "content_type" to NullSafeDefaults.stringOrNA(contentType),
            "name_carousel" to NullSafeDefaults.stringOrNA(nameCarousel),
            "position_carousel" to NullSafeDefaults.toIntOrDefault(positionCarousel),
            "is_recomendation" to NullSafeDefaults.stringOrNA(isRecommendation)
        ).filter {
            it.value != null
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // A Parcel has no null int, so each nullable Int is written as a presence flag: 0 alone
        // for null, or 1 followed by the value. For example, position 3 becomes 1, 3.
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
        parcel.writeString(filter)
        parcel.writeString(query)
        parcel.writeString(contentId)
        parcel.writeString(contentType)
        parcel.writeString(nameCarousel)
        if (positionCarousel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(positionCarousel)
        }
        parcel.writeString(isRecommendation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SourceModel> {
        override fun createFromParcel(parcel: Parcel): SourceModel {
            // Must read in exactly writeToParcel's order, because each flag read decides whether
            // the next int is consumed. A 0 flag yields null and leaves the next slot for the
            // following field.
            return SourceModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SourceModel?> {
            return arrayOfNulls(size)
        }
    }
}
