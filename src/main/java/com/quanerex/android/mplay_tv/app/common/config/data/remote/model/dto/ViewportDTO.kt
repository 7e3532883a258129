/*
 * Carries three optional viewport settings, buffer, timer and enable, and writes each into a
 * Parcel as a flag int followed by its value; CREATOR reads them back in the same order.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model

@Keep
@Model
data class ViewportDTO(
    val buffer: Int? = null,
    val timer: Long? = null,
    val enable: Boolean? = null
) : Parcelable {

    override fun describeContents() = 0

    // Each nullable field is written after a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (buffer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(buffer)
        }
        if (timer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(timer)
        }
        if (enable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // enable is stored as an int, so true becomes 1 and false 0. For example, false writes
            // [1, 0], which a reader can tell apart from null's single [0].
            dest.writeInt(if (enable) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ViewportDTO> {
        override fun createFromParcel(parcel: Parcel): ViewportDTO {
            return ViewportDTO(
                buffer = if (parcel.readInt() == 0) null else parcel.readInt(),
                timer = if (parcel.readInt() == 0) null else parcel.readLong(),
                enable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ViewportDTO?> {
            return arrayOfNulls(size)
        }
    }
}
