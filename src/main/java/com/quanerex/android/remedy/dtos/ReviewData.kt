/*
 * Carries a review screen's title, optional Icon, optional Info and a primary Action, parsed from
 * JSON and passed through an Android Parcel. Icon and Info are each written inline behind a 0 or 1
 * presence flag, while the button goes through writeParcelable. The private constructor reads each
 * flag just before deciding whether to call that type's CREATOR.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ReviewData(val title: String?,
                      val icon: Icon?,
                      val info: Info?,
                      @SerializedName(value = "primary_button")
                      val primaryButton: Action?) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Info.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(ReviewData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // If icon is null, only 0 is written; if it is present, 1 and then the icon's own fields
        // are written.
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        if (info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            info.writeToParcel(parcel, flags)
        }
        // The button is written last, and the reader passes a class loader to resolve the stored
        // class name.
        parcel.writeParcelable(primaryButton, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReviewData> {
        override fun createFromParcel(parcel: Parcel): ReviewData {
            return ReviewData(parcel)
        }

        override fun newArray(size: Int): Array<ReviewData?> {
            return arrayOfNulls(size)
        }
    }
}
