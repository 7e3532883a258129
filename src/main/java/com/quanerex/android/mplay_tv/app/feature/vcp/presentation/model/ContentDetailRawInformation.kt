/*
 * Carries a content item's duration, type, restriction strings and genres across a Parcel;
 * ContentDetailRawInformationCreator must read the fields in exactly this write order.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ContentDetailRawInformation(
    val duration: Long? = null,
    val contentType: String? = null,
    val restrictionList: List<String>,
    val genres: List<String>,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null duration is written as flag 0 with no value; otherwise flag 1 is written and then
        // the Long, so the reader can tell the two cases apart.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(duration)
        }
        dest.writeString(contentType)
        dest.writeStringList(restrictionList)
        dest.writeStringList(genres)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentDetailRawInformation> = ContentDetailRawInformationCreator()
    }
}
