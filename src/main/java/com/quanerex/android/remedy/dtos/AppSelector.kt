/*
 * Holds a title, an optional bottom-sheet flag mapped by Gson from "open_bottom_sheet", and a list
 * of Actions, and parcels them. The nullable flag is written as a presence int followed by its
 * value. The list is written as a count followed by each Action through writeParcelable.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AppSelector(val title: String,
                       @SerializedName("open_bottom_sheet") val openBottomSheet: Boolean?,
                       val actions: List<Action> = emptyList()
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The inner writeInt(1) runs first as the presence marker, then the outer call writes the
        // 1/0 value. So a non-null flag takes two ints and null takes a single 0, which is the
        // order createFromParcel reads.
        parcel.writeInt(if(openBottomSheet == null) 0 else { parcel.writeInt(1); if(openBottomSheet) 1 else 0})
        parcel.writeInt(actions.size)
        actions.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<AppSelector> {
        override fun createFromParcel(parcel: Parcel): AppSelector {
            val title = parcel.readString()!!
            val openBottomSheet = if(parcel.readInt() == 0) null else parcel.readInt() != 0
            val size = parcel.readInt()
            val actions = ArrayList<Action>(size)
            for(i in 0 until size) {
                actions.add(parcel.readParcelable(AppSelector::class.java.classLoader)!!)
            }
            return AppSelector(title, openBottomSheet, actions)
        }

        override fun newArray(size: Int): Array<AppSelector?> {
            return arrayOfNulls(size)
        }
    }
}
