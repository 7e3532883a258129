/*
 * Rebuilds ContentDetailRawInformation from a Parcel by reading each field in the order
 * writeToParcel wrote it.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model

import android.os.Parcel
import android.os.Parcelable

class ContentDetailRawInformationCreator : Parcelable.Creator<ContentDetailRawInformation> {

    override fun createFromParcel(parcel: Parcel): ContentDetailRawInformation {
        // Flag 0 means the duration was null and no Long follows; any other flag makes the next
        // Long the duration.
        val duration = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        }
        return ContentDetailRawInformation(
            duration = duration,
            contentType = parcel.readString(),
            restrictionList = parcel.createStringArrayList()!!,
            genres = parcel.createStringArrayList()!!
        )
    }

    /**
     * Returns an empty array of the requested size.
     */
    override fun newArray(size: Int): Array<ContentDetailRawInformation?> = arrayOfNulls(size)
}
