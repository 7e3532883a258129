/*
 * Holds one optional string, source, and makes it Parcelable by hand, so it can be written into
 * and rebuilt from a Parcel on its own or nested inside SplashDTO.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model

@Keep
@Model
data class SplashAnimationDTO(
    val source: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a missing source comes back as null with no separate
        // presence flag.
        dest.writeString(source)
    }

    companion object CREATOR : Parcelable.Creator<SplashAnimationDTO> {
        override fun createFromParcel(parcel: Parcel): SplashAnimationDTO {
            return SplashAnimationDTO(parcel.readString())
        }

        override fun newArray(size: Int): Array<SplashAnimationDTO?> {
            return arrayOfNulls(size)
        }
    }
}
