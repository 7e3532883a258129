/*
 * Carries the next item's contentId, contentType and upcomingContent, which toMap turns into a
 * string-keyed map and which Parcelable lets pass between Android components. writeToParcel and
 * CREATOR must handle the three strings in the same order.
 */
package com.quanerex.android.mplay_tv.app.common.telemetry

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.util2.NullSafeDefaults

@Keep
data class NextContentModel(
    val contentId: String? = null,
    val contentType: String? = null,
    val upcomingContent: String? = null
) : Parcelable {

    /**
     * A missing upcomingContent falls back to "next_episode", while the two id fields go through
     * stringOrNA instead.
     */
    fun toMap(): Map<String, Any?> =
        mapOf(
            "content_id" to NullSafeDefaults.stringOrNA(contentId),
            "content_type" to NullSafeDefaults.stringOrNA(contentType),
            "upcoming_content" to (upcomingContent ?: "next_episode")
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeString(contentType)
        parcel.writeString(upcomingContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NextContentModel> {
        /**
         * Reads in the order writeToParcel wrote: contentId, contentType, upcomingContent.
         */
        override fun createFromParcel(parcel: Parcel): NextContentModel {
            return NextContentModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NextContentModel?> {
            return arrayOfNulls(size)
        }
    }
}
