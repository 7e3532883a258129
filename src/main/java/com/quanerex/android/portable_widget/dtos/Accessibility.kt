/*
 * Parcelable data model holding three optional accessibility label strings, with the collapsed and
 * expanded labels mapped from snake-case JSON names for Gson.
 */
package com.quanerex.android.portable_widget.dtos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Accessibility(
    val label: String? = null,
    @SerializedName("collapsed_label") val collapsedLabel: String? = null,
    @SerializedName("expanded_label") val expandedLabel: String? = null
) : Parcelable {

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order, and createFromParcel reads them back by position, so
     * both must change together if a field is added or reordered.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(collapsedLabel)
        parcel.writeString(expandedLabel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Accessibility> = object : Parcelable.Creator<Accessibility> {
            override fun createFromParcel(parcel: Parcel): Accessibility =
                Accessibility(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Accessibility?> = arrayOfNulls(size)
        }
    }
}
