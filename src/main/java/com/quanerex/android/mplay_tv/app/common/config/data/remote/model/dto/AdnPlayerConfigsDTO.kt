/*
 * Carries three optional ad player settings, read from the JSON keys delay_show_ads,
 * rate_limit_pause_ads and is_enable, across an Android Parcel. Each field is written as an int
 * presence flag, followed by its value only when the field is present, and CREATOR reads the
 * fields back in the same order.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model

@Keep
@Model
data class AdnPlayerConfigsDTO(
    @SerializedName("delay_show_ads")
    val delayShowAds: Long? = null,
    @SerializedName("rate_limit_pause_ads")
    val rateLimitZendaVio: Long? = null,
    @SerializedName("is_enable")
    val isEnable: Boolean? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            // Because a Long? cannot go straight into writeLong, null becomes a lone int 0. For
            // example, delayShowAds = 500 is written as the int 1 followed by the long 500.
            if (delayShowAds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(delayShowAds)
            }
            if (rateLimitZendaVio == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(rateLimitZendaVio)
            }
            // The Boolean is stored as an int after its flag, with true as 1 and false as 0. When
            // read back, any nonzero value becomes true.
            if (isEnable == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isEnable) 1 else 0)
            }
        }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdnPlayerConfigsDTO> = object :
            Parcelable.Creator<AdnPlayerConfigsDTO> {

            // Arguments evaluate in order, so these reads follow the write order: delayShowAds,
            // rateLimitZendaVio, isEnable. Reordering the fields or the constructor parameters
            // breaks decoding.
            override fun createFromParcel(source: Parcel): AdnPlayerConfigsDTO =
                AdnPlayerConfigsDTO(
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readInt() != 0
                )

            override fun newArray(size: Int): Array<AdnPlayerConfigsDTO?> = arrayOfNulls(size)
        }
    }
}
