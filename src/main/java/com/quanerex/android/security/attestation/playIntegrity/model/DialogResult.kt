/*
 * Outcome of a remediation dialog as two ints, named result_code and dialog_type_code for Gson and
 * parcelled as resultCode then dialogTypeCode. Inside AttestTokenRequest it follows a presence
 * flag, and its parcel constructor is called right after that flag is read.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class DialogResult(
    @SerializedName("result_code") private val resultCode: Int,
    @SerializedName("dialog_type_code") private val dialogTypeCode: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()!!,
        parcel.readInt()!!
    ) {
    }

    /**
     * Keep this order in step with the parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeInt(dialogTypeCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DialogResult> {
            override fun createFromParcel(parcel: Parcel): DialogResult {
                return DialogResult(parcel)
            }

            override fun newArray(size: Int): Array<DialogResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
