/*
 * Models a menu entry with an optional action and properties, a display type and two visibility
 * Booleans. It parcels them in constructor order so that MenuCreator can rebuild the entry field
 * by field.
 */
package com.quanerex.android.portable_widget.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Menu(
    val action: Action? = null,
    val properties: Properties? = null,
    @SerializedName("is_hidden")
    val isHidden: Boolean = false,
    val type: String = MenuType.ROW,
    val isVisible: Boolean = true
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Action and Properties each get a 0/1 presence flag, and their CREATOR is called only
        // when 1 was written.
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
        if (properties == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            properties.writeToParcel(dest, flags)
        }
        // Each non-null Boolean takes one int. isHidden comes from the is_hidden JSON key, while
        // isVisible defaults to true and has no SerializedName.
        dest.writeInt((1.takeIf { isHidden } ?: 0))
        // type is a non-null String that defaults to MenuType.ROW, so it is written and read
        // without a flag.
        dest.writeString(type as String)
        dest.writeInt((1.takeIf { isVisible } ?: 0))
    }
    
    class MenuCreator : Parcelable.Creator<Menu> {
        override fun createFromParcel(parcel: Parcel): Menu {
            return Menu(
                if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Properties.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString() as String,
                parcel.readInt() != 0,
            )
        }
        
        override fun newArray(size: Int): Array<Menu?> {
            return arrayOfNulls(size)
        }
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Menu> = MenuCreator()
    }
}
