package com.bitmovin.player.core.offlinesupport

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.OfflineContentParcelHelper

/**
 * Reads the content with the first format and, if that fails, rewinds the parcel
 * and reads it again with the alternative format.
 */
internal object OfflineContentCreator : Parcelable.Creator<OfflineContent> {
    /**
     * The start position is saved so that a failed first read can rewind and try again with the
     * flag set to true.
     */
    override fun createFromParcel(input: Parcel): OfflineContent =
        input.dataPosition().let { startPosition ->
            try {
                OfflineContentParcelHelper.read(input, false)
            } catch (e: Exception) {
                input.setDataPosition(startPosition)
                OfflineContentParcelHelper.read(input, true)
            }
        }

    override fun newArray(size: Int): Array<OfflineContent?> {
        return arrayOfNulls(size)
    }
}
