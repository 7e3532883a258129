/*
 * Holds one step: an id, a type, an optional StepList and an optional manual Input, written to and
 * restored from a Parcel in that field order. The list is nested behind a 1/0 presence flag. The
 * Input goes through writeParcelable, which also handles null.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Step(
        val id: String?,
        val type: String?,
        val list: StepList?,
        val manualInput: Input?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        list?.run {
            out.writeInt(1)
            writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // Read back with readParcelable using Step's class loader, so the Input class must be
        // visible to that loader.
        out.writeParcelable(manualInput, flags)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<Step> {
            override fun createFromParcel( parcel: Parcel): Step {
                return Step(parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else StepList.CREATOR.createFromParcel(parcel),
                        parcel.readParcelable<Input>(Step::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<Step?> {
                return arrayOfNulls<Step>(size)
            }
        }
    }

}
