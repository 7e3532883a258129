/*
 * Holds one opening period as raw open and close strings plus an ordinal, and parcels the three
 * fields in constructor order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.schedule

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeModel

@Model
data class OpeningHour(
    val open: String?,
    val close: String?,
    val ordinal: Int
) : Parcelable {

    /**
     * Parsed again by TimeModel.parse on every access rather than cached. A null open string gives
     * a null time without calling the parser.
     */
    val openTime: TimeModel?
        get() = open?.let { TimeModel.parse(it) }

    val closeTime: TimeModel?
        get() = close?.let { TimeModel.parse(it) }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(open)
        parcel.writeString(close)
        parcel.writeInt(ordinal)
    }

    /**
     * The reads match the order of writeToParcel. Null strings survive because neither read is
     * forced non-null.
     */
    companion object CREATOR : Parcelable.Creator<OpeningHour> {
        override fun createFromParcel(parcel: Parcel): OpeningHour {
            return OpeningHour(parcel.readString(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<OpeningHour?> {
            return arrayOfNulls(size)
        }
    }
}
