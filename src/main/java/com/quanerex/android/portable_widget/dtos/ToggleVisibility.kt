/*
 * Carries two optional lists of cell identifiers, one to hide and one to show, which Gson fills
 * through the serialized names and which pass between Android components as a Parcelable.
 * writeToParcel and CREATOR must agree on the order: the hide list first, then the show list.
 */
package com.quanerex.android.portable_widget.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ToggleVisibility(
    @SerializedName("cells_to_hide") val cellsToHide: List<String>? = null,
    @SerializedName("cells_to_show") val cellsToShow: List<String>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleVisibility> = object : Parcelable.Creator<ToggleVisibility> {
            override fun createFromParcel(source: Parcel): ToggleVisibility {
                // Reads the two lists in the order writeToParcel wrote them, and a list written as
                // null comes back as null.
                return ToggleVisibility(
                    source.createStringArrayList(),
                    source.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<ToggleVisibility?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(cellsToHide)
        dest.writeStringList(cellsToShow)
    }
}
