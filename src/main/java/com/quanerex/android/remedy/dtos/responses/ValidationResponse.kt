/*
 * Carries a validation result with an optional address and input form. It is parcelled field by
 * field in a fixed order that Creator reads back the same way. Each nullable object is preceded by
 * an int flag, 0 for absent and 1 for present.
 */
package com.quanerex.android.remedy.dtos.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.Address
import com.quanerex.android.remedy.dtos.Input

@Model
data class ValidationResponse(
    private val id: String?,
    private val type: String?,
    val address: Address?,
    @SerializedName("input_form") val inputs: List<Input>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        with(address) {
            if (this == null) {
                parcel.writeInt(0) // 0 == null or false
            } else {
                parcel.writeInt(1)
                // The address writes itself inline, so the reader rebuilds it through
                // Address.CREATOR rather than through readParcelable.
                writeToParcel(parcel, flags)
            }
        }
        with(inputs) {
            if (this == null) {
                parcel.writeInt(0) // 0 == null or false
            } else {
                parcel.writeInt(1)
                parcel.writeInt(this.size)
                // writeParcelable records each item's class name. This matches the readParcelable
                // call in Creator, which uses this class's loader.
                forEach { parcel.writeParcelable(it, flags) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ValidationResponse> {
        override fun createFromParcel(parcel: Parcel) = ValidationResponse(
            parcel.readString(),
            parcel.readString(),
            parcel.run { if (readInt() == 0) null else Address.CREATOR.createFromParcel(parcel) },
            parcel.run {
                if (readInt() == 0) null else {
                    val inputs = mutableListOf<Input>()
                    // The count written before the items drives the loop. A null item throws here,
                    // since the list holds non-null Input values.
                    repeat(readInt()) { _ ->
                        inputs.add(readParcelable(ValidationResponse::class.java.classLoader)!!)
                    }
                    inputs
                }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<ValidationResponse?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidationResponse> = ValidationResponse.Creator()
    }
}
