/*
 * Wraps the optional list of menu items and carries it through an Android Parcel. It writes a
 * presence flag, the item count and then each MenuItemDTO inline, and the item fields are read
 * back through MenuItemDTO.CREATOR.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model

@Keep
@Model
data class MenuDTO(
    val items: List<MenuItemDTO>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MenuDTO> = object : Parcelable.Creator<MenuDTO> {

            override fun createFromParcel(source: Parcel): MenuDTO = MenuDTO(
                if (source.readInt() == 0) {
                    null
                } else {
                    // List(n) runs the lambda n times in index order, so items come back in the
                    // order they were written. A count of 0 yields an empty list, not null.
                    List(source.readInt()) {
                        MenuItemDTO.CREATOR.createFromParcel(source)
                    }
                }
            )

            override fun newArray(size: Int): Array<MenuDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
