/*
 * Holds an alignment and a list of labels read from the JSON key "labels". It is written to a
 * Parcel as the enum's name followed by the list, and it is rebuilt by reading them back in that
 * same order.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.types.AlignType

@Model
data class TextArrayAlign(
    val align: AlignType = AlignType.CENTER,
    @SerializedName("labels") private var texts: List<String>?
) : Parcelable {

    /**
     * Returns an empty list in place of a null texts, so callers never need a null check.
     */
    val text: List<String>
        get() = texts.orEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(align.name)
            writeStringList(texts)
        }
    }

    companion object CREATOR : Parcelable.Creator<TextArrayAlign> {
        override fun createFromParcel(parcel: Parcel): TextArrayAlign {
            return parcel.run {
                // valueOf throws if the stored name matches no AlignType constant; a texts that
                // was null when written comes back as null from createStringArrayList.
                TextArrayAlign(
                    align = AlignType.valueOf(readString()!!),
                    texts = createStringArrayList()
                )
            }
        }

        override fun newArray(size: Int): Array<TextArrayAlign?> {
            return arrayOfNulls(size)
        }
    }
}
