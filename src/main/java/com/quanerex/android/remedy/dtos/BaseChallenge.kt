/*
 * Base for challenge types that have a title and an optional description, parcelled as two
 * strings.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
open class BaseChallenge(
    @Transient
    open val title: String = "",
    @Transient
    open val description: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Both fields are written even though @Transient makes Gson skip them by default, so a
        // parcel round trip keeps them.
        parcel.writeString(title)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseChallenge> = object : Parcelable.Creator<BaseChallenge> {
            override fun createFromParcel(parcel: Parcel): BaseChallenge {
                // The !! throws if the title slot holds null; writeToParcel never writes one
                // there, because title is non-null.
                return BaseChallenge(
                    parcel.readString()!!,
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<BaseChallenge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
