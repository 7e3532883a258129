/*
 * Pairs a resource kind with its identifier, and parcels both as strings with the kind stored by
 * its enum name.
 */
package com.quanerex.android.mobile_permissions.permissions.models

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mobile_permissions.permissions.enums.TypeResource

@Model
data class Resource(val type: TypeResource, val id: String) : Parcelable {
    /**
     * valueOf throws IllegalArgumentException when the stored name matches no TypeResource
     * constant, and the !! operator throws on a null string.
     */
    private constructor(parcel: Parcel) : this(
        TypeResource.valueOf(parcel.readString()!!),
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type.name)
        writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Resource> {
        override fun createFromParcel(parcel: Parcel): Resource = Resource(parcel)

        override fun newArray(size: Int): Array<Resource?> = arrayOfNulls(size)
    }
}
