/*
 * Pairs optional pill text with a PillType and implements Parcelable by hand; writeToParcel and
 * createFromParcel must keep the same field order, text first.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.mplay_tv.app.uicomponents.component.pill.PillType

@Keep
data class ContentDetailPill (
    val text: String? = null,
    val type: PillType
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // The enum is stored by its name; valueOf on read throws if that name is missing from
        // PillType.
        dest.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<ContentDetailPill> {
        override fun createFromParcel(parcel: Parcel): ContentDetailPill {
            return ContentDetailPill(
                text = parcel.readString(),
                type = PillType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ContentDetailPill?> {
            return arrayOfNulls(size)
        }
    }
}
