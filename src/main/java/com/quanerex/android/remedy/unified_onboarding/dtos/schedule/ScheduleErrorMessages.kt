/*
 * Carries two error texts for the schedule screen, one for overlapping times and one for no days
 * selected, and parcels them as two strings in that order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.schedule

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ScheduleErrorMessages(
    val overlappingTimesError: String,
    val noDaysSelectedError: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(overlappingTimesError)
        parcel.writeString(noDaysSelectedError)
    }

    companion object CREATOR : Parcelable.Creator<ScheduleErrorMessages> {

        /**
         * Both strings must be present. A null written for either makes the !! throw while
         * reading.
         */
        override fun createFromParcel(parcel: Parcel) = ScheduleErrorMessages(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ScheduleErrorMessages>(size)
    }
}
