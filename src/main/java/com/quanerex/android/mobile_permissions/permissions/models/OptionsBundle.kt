/*
 * Carries an optional project and context string through a Parcel; either may be null.
 */
package com.quanerex.android.mobile_permissions.permissions.models

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class OptionsBundle(val project: String? = null, val context: String? = null) : Parcelable {

    /**
     * Reads project first, then context, matching the order in writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(project)
        writeString(context)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OptionsBundle> {
        override fun createFromParcel(parcel: Parcel) = OptionsBundle(parcel)

        override fun newArray(size: Int): Array<OptionsBundle?> = arrayOfNulls(size)
    }
}
