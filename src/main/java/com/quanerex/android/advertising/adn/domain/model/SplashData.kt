/*
 * Holds splash state and parcels it in declaration order: an optional template, a status, a local
 * path, two timeouts, device model and manufacturer, and two optional longs. Each nullable
 * template or long is preceded by an int flag, 1 when present and 0 when null, and CREATOR reads
 * that flag first to decide whether a value follows. The device fields default to Build values at
 * construction, but CREATOR passes the parceled strings, so a written null stays null.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SplashData(
    val adnTemplate: AdnTemplate?,
    val status: SplashStatus,
    var localPath: String = "",
    var loadTimeOut: Long = 1000L,
    var showTimeOut: Long = 3000L,
    val deviceModel: String? = Build.MODEL,
    val deviceManufacturer: String? = Build.MANUFACTURER,
    val videoWeight: Long? = null,
    val timeToSendPrint: Long? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        adnTemplate?.let {
            writeInt(1)
            // The template writes itself inline into the same parcel, so every field after it is
            // read correctly only if AdnTemplate.CREATOR consumes exactly what this call wrote.
            it.writeToParcel(dest, flags)
        } ?: writeInt(0)

        // The status is stored by enum name and restored with valueOf, so renaming a constant
        // breaks the reading of parcels written under the old name.
        writeString(status.name)
        writeString(localPath)
        writeLong(loadTimeOut)
        writeLong(showTimeOut)
        writeString(deviceModel)
        writeString(deviceManufacturer)

        videoWeight?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)

        timeToSendPrint?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
    }


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SplashData> {
            override fun createFromParcel(parcel: Parcel) = SplashData(
                if (parcel.readInt() == 0) null else AdnTemplate.CREATOR.createFromParcel(parcel),
                SplashStatus.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )

            override fun newArray(size: Int): Array<SplashData?> = arrayOfNulls(size)
        }
    }
}
