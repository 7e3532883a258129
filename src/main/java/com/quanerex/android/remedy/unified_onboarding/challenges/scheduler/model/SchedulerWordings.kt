/*
 * Holds the display texts and time format for the scheduler and parcels them by hand.
 * writeToParcel writes the fifteen strings in constructor order, and the creator reads them back
 * in that same order, so the two sequences must change together. Each value read back is cast to a
 * non-null String.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SchedulerWordings(
    val daysCardTitle: String,
    val holidayCardTitle: String,
    val openDropdownLabel: String,
    val closeDropdownLabel: String,
    val deleteTimeButtonODRImage: String,
    val addTimeRangeButtonTitle: String,
    val deleteCardButtonTitle: String,
    val deleteHolidayCardButtonTitle: String,
    val openAllDayTitle: String,
    val saveButtonTitle: String,
    val cancelButtonTitle: String,
    val addHolidaysButtonTitle: String,
    val addRegularDaysButtonTitle: String,
    val openAllDayDropdownValue: String,
    val timeFormat: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * This writing order is the contract with createFromParcel; the flags argument is not used.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(daysCardTitle)
            writeString(holidayCardTitle)
            writeString(openDropdownLabel)
            writeString(closeDropdownLabel)
            writeString(deleteTimeButtonODRImage)
            writeString(addTimeRangeButtonTitle)
            writeString(deleteCardButtonTitle)
            writeString(deleteHolidayCardButtonTitle)
            writeString(openAllDayTitle)
            writeString(saveButtonTitle)
            writeString(cancelButtonTitle)
            writeString(addHolidaysButtonTitle)
            writeString(addRegularDaysButtonTitle)
            writeString(openAllDayDropdownValue)
            writeString(timeFormat)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the name the Android Parcelable
         * mechanism looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SchedulerWordings> = SchedulerWordingsCreator()
    }

    class SchedulerWordingsCreator : Parcelable.Creator<SchedulerWordings> {
        /**
         * Reads strictly by position: a null string in the parcel makes the cast throw instead of
         * building a model.
         */
        override fun createFromParcel(parcel: Parcel): SchedulerWordings {
            return SchedulerWordings(
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<SchedulerWordings?> = arrayOfNulls(size)
    }
}
