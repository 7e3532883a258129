/*
 * Parcels an optional main Step and an optional list of Steps so they can pass through an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that
 * same order. Each nullable field is preceded by a 0/1 presence int.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MultiList(
    val main: Step?,
    val steps: List<Step>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiList> = object : Parcelable.Creator<MultiList> {
            override fun createFromParcel(source: Parcel) =
                MultiList(
                    source.run { if (readInt() != 0) Step.CREATOR.createFromParcel(source) else null },
                    source.run {
                        // A presence flag of 1 is followed by a count: two steps are read as 1, 2
                        // and then two Step bodies. A flag of 0 means null, and no count follows.
                        if (readInt() != 0) {
                            List(readInt()) { Step.CREATOR.createFromParcel(source) }
                        } else {
                            null
                        }
                    }
                )

            override fun newArray(size: Int) = arrayOfNulls<MultiList>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        main.also {
            writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(this, flags)

        }
        steps.also {
            writeInt(if (it == null) 0 else 1)
            it?.also { writeInt(it.size) }?.forEach { it.writeToParcel(this, flags) }

        }
    }

}
