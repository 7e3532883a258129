/*
 * Holds a review prompt's content (an optional icon, title, body and two optional buttons) and
 * lets it pass between Android components through a Parcel. writeToParcel and CREATOR must handle
 * the fields in the same order: icon, title, body, primary button, secondary button. Icon and Body
 * each go behind a 1/0 presence flag. The two Action buttons use writeParcelable instead.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ReviewInfo(
        val icon: Icon?,
        val title: String?,
        val body: Body?,
        @SerializedName("primary_button") val primaryButton: Action?,
        val secondaryButton: Action?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 1 followed by the icon's own fields, or only 0 when icon is null.
        // createFromParcel reads this flag to decide whether to call Icon.CREATOR at all.
        icon?.run {
            out.writeInt(1)
            writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(title)
        body?.run {
            out.writeInt(1)
            writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // writeParcelable accepts null, so the buttons need no flag; they are read back with
        // readParcelable using this class's loader.
        out.writeParcelable(primaryButton, flags)
        out.writeParcelable(secondaryButton, flags)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<ReviewInfo> {
            override fun createFromParcel( parcel: Parcel): ReviewInfo {
                // Each readInt consumes a presence flag written above, so the reads must stay in
                // exactly this order.
                return ReviewInfo(if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Body.CREATOR.createFromParcel(parcel),
                        parcel.readParcelable<Action>(ReviewInfo::class.java.classLoader),
                        parcel.readParcelable<Action>(ReviewInfo::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<ReviewInfo?> {
                return arrayOfNulls<ReviewInfo>(size)
            }
        }
    }

}
