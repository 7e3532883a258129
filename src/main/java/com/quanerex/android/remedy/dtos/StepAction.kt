/*
 * Describes one selectable action within a step, with nine optional string fields, a required
 * value and an optional PopUp. writeToParcel writes the fields in declaration order, and
 * createFromParcel reads them back in the same sequence. Reordering either side misaligns every
 * later field. The PopUp sits between type and description behind a 1/0 presence flag.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class StepAction(
        val id: String?,
        val label: String?,
        val value: String,
        val link: String?,
        val icon: String?,
        val viewType: String?,
        val type: String?,
        val popUp: PopUp?,
        val description: String?,
        val stepId: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(label)
        // value is non-null here, and it is read back with readString, whose result is asserted
        // non-null.
        out.writeString(value)
        out.writeString(link)
        out.writeString(icon)
        out.writeString(viewType)
        out.writeString(type)
        // Writes 1 plus the PopUp's fields, or only 0. The reader's readInt at this position
        // decides whether PopUp.CREATOR runs, so nothing may be inserted between this flag and the
        // popUp data.
        popUp?.run {
            out.writeInt(1)
            writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // description and stepId are the last two strings; on reading they correspond to the final
        // two readString calls after the PopUp block.
        out.writeString(description)
        out.writeString(stepId)

    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<StepAction> {

            override fun createFromParcel( parcel: Parcel): StepAction {
                // Argument order follows the constructor: id, label, value, link, icon, viewType,
                // type, popUp, description, stepId.
                return StepAction(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else PopUp.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<StepAction?> {
                return arrayOfNulls<StepAction>(size)
            }
        }
    }

}
