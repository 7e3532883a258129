/*
 * Wraps one optional image url and parcels it as a single string, so SplashDTO can embed it and
 * rebuild it through this CREATOR.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model

@Keep
@Model
data class SplashImageDTO(
    val url: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null url is written and read back as null, so no presence flag is needed.
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<SplashImageDTO> {
        override fun createFromParcel(parcel: Parcel): SplashImageDTO {
            return SplashImageDTO(parcel.readString())
        }

        override fun newArray(size: Int): Array<SplashImageDTO?> {
            return arrayOfNulls(size)
        }
    }
}
