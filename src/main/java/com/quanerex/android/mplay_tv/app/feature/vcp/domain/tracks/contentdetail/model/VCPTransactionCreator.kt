/*
 * Rebuilds a VCPTransaction from a Parcel in the order VCPTransaction.writeToParcel wrote it.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model

import android.os.Parcel
import android.os.Parcelable

class VCPTransactionCreator : Parcelable.Creator<VCPTransaction> {
    override fun createFromParcel(parcel: Parcel): VCPTransaction {
        // Each Long reads its flag first and reads a long only when the flag is nonzero, so a flag
        // of 0 gives null and keeps later reads aligned.
        return VCPTransaction(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<VCPTransaction?> = arrayOfNulls(size)
}
