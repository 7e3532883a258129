/*
 * Carries an optional upload result, whose JSON key is "file_uploaded" by its Gson annotation, and
 * encodes the nullable Boolean for a Parcel as ints.
 */
package com.quanerex.android.remedy.dtos.responses

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class IVResponse(@SerializedName("file_uploaded") private val fileUploaded: Boolean?) : Parcelable {
    override fun describeContents(): Int =  0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (fileUploaded == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // true is written as 1, 1 and false as 1, 0, while null writes only 0; the reader
            // treats any nonzero second int as true.
            writeInt(if (fileUploaded) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<IVResponse> {
        override fun createFromParcel(parcel: Parcel): IVResponse = with(parcel) {
            val fileUploaded = if (readInt() == 0) null else {
                readInt() != 0
            }
            IVResponse(fileUploaded)
        }

        override fun newArray(size: Int): Array<IVResponse?> = arrayOfNulls(size)
    }

}
