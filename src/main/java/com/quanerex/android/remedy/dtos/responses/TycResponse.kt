/*
 * Holds a screen payload that Gson fills from snake_case keys, and passes it between Android
 * components as a Parcelable. The parcel carries no field names, so writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order. The nullable checkbox
 * list is framed by a presence flag and a count. Android looks up the public CREATOR field to
 * rebuild instances.
 */
package com.quanerex.android.remedy.dtos.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Checkbox

@Model
data class TycResponse(
    val icon: String?,
    val title: String?,
    val description: String?,
    val checkbox: List<Checkbox>?,
    @SerializedName("main_text") val mainText: String,
    @SerializedName("primary_action") val primaryAction: Action,
    @SerializedName("secondary_action") val secondaryAction: Action?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(description)
        // The list is written as a flag (0 absent, 1 present), then its size, then each item. For
        // example, two checkboxes give 1, 2, item, item.
        with(checkbox) {
            if (this == null) {
                parcel.writeInt(0) // 0 as null
            } else {
                parcel.writeInt(1) // 1 as not null
                parcel.writeInt(size)
                forEach { it.writeToParcel(parcel, flags) }
            }
        }
        parcel.writeString(mainText)
        parcel.writeParcelable(primaryAction, flags)
        parcel.writeParcelable(secondaryAction, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TycResponse> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val icon = readString()
            val title = readString()
            val description = readString()
            // Any nonzero flag means the list is present. The size read next sets how many
            // Checkbox entries are rebuilt, in written order.
            val checkboxNotNull = readInt() != 0
            val checkbox =
                if (checkboxNotNull) {
                    val checkboxes = mutableListOf<Checkbox>()
                    repeat(readInt()) { checkboxes.add(Checkbox.CREATOR.createFromParcel(parcel)) }
                    checkboxes
                } else null
            // mainText and primaryAction are non-null constructor parameters, so a null read here
            // throws rather than building an invalid object.
            val mainText = readString()!!
            val primaryAction = readParcelable<Action>(TycResponse::class.java.classLoader)!!
            val secondaryAction = readParcelable<Action>(TycResponse::class.java.classLoader)
            TycResponse(
                icon,
                title,
                description,
                checkbox,
                mainText,
                primaryAction,
                secondaryAction
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<TycResponse?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TycResponse> = TycResponse.Creator()
    }
}
