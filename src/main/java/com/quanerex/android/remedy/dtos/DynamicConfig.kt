/*
 * Carries an optional Replace and a flag for showing a close action through Android parcels. When
 * not given, Replace is null and the flag is false.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class DynamicConfig(
    var replace: Replace? = null,
    private var showCloseAction: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (replace == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Replace is written inline through its own writeToParcel rather than
                // writeParcelable. No class name comes before it, so after the 1 marker the reader
                // must call Replace.CREATOR directly.
                replace?.writeToParcel(this, flags)
            }
            writeInt(if (showCloseAction) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicConfig> =
            object : Parcelable.Creator<DynamicConfig> {
                override fun createFromParcel(input: Parcel): DynamicConfig {
                    return input.run {
                        DynamicConfig(
                            if (readInt() == 0) null else Replace.CREATOR.createFromParcel(this),
                            readInt() != 0
                        )
                    }
                }

                override fun newArray(size: Int) = arrayOfNulls<DynamicConfig>(size)
            }
    }
}
