/*
 * Holds a schedule choice as an optional list of normal-day items and an optional holidays item,
 * and parcels both by hand. Each part is preceded by a 1/0 presence flag. The list also writes its
 * size, and every item writes its fields inline through SchedulerItemSelected rather than as a
 * tagged Parcelable.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.schedule

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ScheduleSelected(
    val normalDays: List<SchedulerItemSelected>?,
    val holidays: SchedulerItemSelected?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: two normal days and no holidays writes 1, then 2, then the two items' fields,
        // then 0.
        normalDays?.let {
            parcel.writeInt(1)
            parcel.writeInt(normalDays.size)
            for (item in normalDays) {
                item.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        holidays?.let {
            parcel.writeInt(1)
            holidays.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR :
        Parcelable.Creator<ScheduleSelected> {

        override fun createFromParcel(parcel: Parcel): ScheduleSelected {
            // The flag read first decides between null and a list. An empty list (flag 1, size 0)
            // comes back as an empty list, not null.
            val normalDays = if (parcel.readInt() == 0) null else {
                val sizeNormalDays = parcel.readInt()
                val normalDays = mutableListOf<SchedulerItemSelected>()
                repeat(sizeNormalDays) {
                    normalDays.add(SchedulerItemSelected.createFromParcel(parcel))
                }
                normalDays
            }

            val holidays = if (parcel.readInt() == 0) null else {
                SchedulerItemSelected.createFromParcel(parcel)
            }

            return ScheduleSelected(
                normalDays,
                holidays
            )
        }

        override fun newArray(size: Int) =
            arrayOfNulls<ScheduleSelected>(size)
    }
}
