/*
 * Describes one menu entry by id, label and position, and carries it through an Android Parcel.
 * The two strings come first, then a presence flag and the position. CREATOR reads id, label, flag
 * and value in exactly that order, so the write and read sides must change together.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model

@Keep
@Model
data class MenuItemDTO(
    val id: String? = null,
    val label: String? = null,
    val position: Int? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(label)
            // Here the non-null case is tested first, but the layout is the same as in the other
            // classes: 1 then the value, or a lone 0 when position is absent.
            if (position != null) {
                writeInt(1)
                writeInt(position)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MenuItemDTO> = object : Parcelable.Creator<MenuItemDTO> {

            override fun createFromParcel(source: Parcel): MenuItemDTO = MenuItemDTO(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
            )

            override fun newArray(size: Int): Array<MenuItemDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
