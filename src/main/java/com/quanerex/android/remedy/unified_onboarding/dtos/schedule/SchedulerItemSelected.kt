/*
 * Holds one scheduled item: optional selected days, optional opening hours, an all-day flag and an
 * ordinal, with hand-written parcelling. Both lists use the same layout as ScheduleSelected: a 1/0
 * presence flag, then the size, then the items. Days are written as tagged Parcelables, while
 * opening hours are written inline through OpeningHour. createFromParcel must read in exactly the
 * write order: days, opening hours, allDay, ordinal.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.schedule

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.unified_onboarding.dtos.Option

@Model
data class SchedulerItemSelected(
    val days: List<Option>?,
    val openingHours: List<OpeningHour>?,
    val allDay: Boolean,
    val ordinal: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        days?.let {
            parcel.writeInt(1)
            parcel.writeInt(days.size)
            for (item in days) {
                // writeParcelable records each Option's class name, so the reader can rebuild it
                // through readParcelable.
                parcel.writeParcelable(item, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        openingHours?.let {
            parcel.writeInt(1)
            parcel.writeInt(openingHours.size)
            for (item in openingHours) {
                item.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        // Booleans go as 1 or 0. The reader treats any nonzero int as true.
        parcel.writeInt(if (allDay) 1 else 0)
        parcel.writeInt(ordinal)
    }

    companion object CREATOR : Parcelable.Creator<SchedulerItemSelected> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SchedulerItemSelected {
            val days = if (parcel.readInt() == 0) null else {
                val sizeDays = parcel.readInt()
                val days = mutableListOf<Option?>()
                repeat(sizeDays) {
                    days.add(parcel.readParcelable(SchedulerItemSelected::class.java.classLoader))
                }
                days as List<Option>
            }

            val openingHours = if (parcel.readInt() == 0) null else {
                val sizeHours = parcel.readInt()
                val hours = mutableListOf<OpeningHour>()
                repeat(sizeHours) {
                    hours.add(OpeningHour.createFromParcel(parcel))
                }
                hours
            }

            val allDay = parcel.readInt() != 0

            // The last readInt is the ordinal. It is evaluated here as the final argument, after
            // allDay has already been read above.
            return SchedulerItemSelected(
                days,
                openingHours,
                allDay,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int) =
            arrayOfNulls<SchedulerItemSelected>(size)
    }
}
