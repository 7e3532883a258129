/*
 * Carries a pop-up's text, icon, two optional Action buttons and an optional ModalType, parsed
 * from JSON and passed through an Android Parcel. Nullable strings and actions go straight to the
 * parcel. The enum goes as a presence flag followed by its constant name, and the private
 * constructor reads them back in the same order.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.utils.ModalType

@Model
data class PopUp(val description: String?,
                 @SerializedName(value = "primary_button")
                 val primaryButton: Action?,
                 @SerializedName(value = "secondary_button")
                 val secondaryButton: Action?,
                 val icon: String?,
                 val title: String?,
                 private val type: ModalType?) : Parcelable {
    /**
     * This constructor is for parcel.
     *
     * @param parcel a parcelable reference.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(PopUp::class.java.classLoader),
        parcel.readParcelable(PopUp::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            // A flag of 0 means writeToParcel saw a null type and wrote no name after it.
            if (it == 0) {
                null
            } else {
                // valueOf throws IllegalArgumentException if the stored name matches no ModalType
                // constant.
                ModalType.valueOf(parcel.readString()!!)
            }
        }
    )

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeParcelable(primaryButton, flags)
        parcel.writeParcelable(secondaryButton, flags)
        parcel.writeString(icon)
        parcel.writeString(title)
        // For example, a null type writes just 0, while a non-null type writes 1 and then its name
        // string. Reading the name only after a 1 keeps the later parcel positions aligned.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<PopUp> {
        override fun createFromParcel(parcel: Parcel): PopUp {
            return PopUp(parcel)
        }

        override fun newArray(size: Int): Array<PopUp?> {
            return arrayOfNulls(size)
        }
    }
}
