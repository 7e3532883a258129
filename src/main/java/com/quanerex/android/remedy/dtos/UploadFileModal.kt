/*
 * Holds a challenge header, upload-file details and an optional action, mapped from JSON by Gson
 * and passed between Android components as a Parcelable.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class UploadFileModal(
    val header: ChallengeHeader,
    @field:SerializedName("upload_file") val uploadFile: UploadFile,
    val action: Action?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        header.writeToParcel(parcel, flags)
        uploadFile.writeToParcel(parcel, flags)
        // writeParcelable stores the action's class name before its data, which is why
        // createFromParcel passes a class loader when reading it back; a null action is written as
        // a marker and read back as null.
        parcel.writeParcelable(action, flags)
    }

    companion object CREATOR : Parcelable.Creator<UploadFileModal> {
        override fun createFromParcel(parcel: Parcel) = UploadFileModal(
            header = ChallengeHeader.CREATOR.createFromParcel(parcel),
            uploadFile = UploadFile.CREATOR.createFromParcel(parcel),
            action = parcel.readParcelable(UploadFileModal::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<UploadFileModal?>(size)
    }
}
