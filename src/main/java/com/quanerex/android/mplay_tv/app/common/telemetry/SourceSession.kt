/*
 * Wraps a single optional type that toMap reports under the "type" key through stringOrNA and that
 * is parcelled as one string.
 */
package com.quanerex.android.mplay_tv.app.common.telemetry

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.util2.NullSafeDefaults

@Keep
data class SourceSession(
    val type: String?
) : Parcelable {

    fun toMap(): Map<String, Any?> =
        mapOf(
            "type" to NullSafeDefaults.stringOrNA(type)
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SourceSession> {
        /**
         * Reads back the one string writeToParcel wrote, so a null type comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): SourceSession {
            return SourceSession(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SourceSession?> {
            return arrayOfNulls(size)
        }
    }
}
