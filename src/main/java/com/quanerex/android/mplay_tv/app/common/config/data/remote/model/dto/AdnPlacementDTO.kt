/*
 * Holds the optional player ad settings read from the "player" JSON key and carries them through
 * an Android Parcel. writeToParcel writes a presence flag and then the nested
 * AdnPlayerConfigsDTO's own fields, and CREATOR reads that flag to decide whether to decode them,
 * so the two sides must keep the same layout.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model

@Keep
@Model
data class AdnPlacementDTO(
    @SerializedName("player") val adnPlayerConfigs: AdnPlayerConfigsDTO? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            // A 0 flag marks null. A 1 flag means the nested object's fields follow inline with no
            // class name, so CREATOR must read them back with AdnPlayerConfigsDTO.CREATOR.
            if (adnPlayerConfigs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                adnPlayerConfigs.writeToParcel(dest, flags)
            }
        }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdnPlacementDTO> = object :
            Parcelable.Creator<AdnPlacementDTO> {

            override fun createFromParcel(source: Parcel): AdnPlacementDTO =
                AdnPlacementDTO(
                    if (source.readInt() == 0) {
                        null
                    } else {
                        AdnPlayerConfigsDTO.CREATOR.createFromParcel(source)
                    }
                )

            override fun newArray(size: Int): Array<AdnPlacementDTO?> = arrayOfNulls(size)
        }
    }
}
