/*
 * Describes a text entry: a type, an optional input type and default text, and an optional list of
 * TextValue choices that textValue exposes as a never-null list. The Parcel layout is type,
 * inputType, a 1/0 flag for whether the list exists, its size and each element, then defaultText.
 * createFromParcel must read them in exactly that order.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TextItem(
    val type: String,
    val inputType: String?,
    private var textValues: List<TextValue>?,
    val defaultText: String?
) : Parcelable {

    val textValue: List<TextValue>
        get() = textValues.orEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(type)
            writeString(inputType)
            // The flag keeps null apart from an empty list: null writes only 0, while an empty
            // list writes 1 and then size 0.
            textValues?.run {
                writeInt(1)
                writeInt(size)
                for (t in this) {
                    t.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)
            writeString(defaultText)
        }
    }

    companion object CREATOR : Parcelable.Creator<TextItem> {
        override fun createFromParcel(parcel: Parcel): TextItem {
            return parcel.run {
                TextItem(
                    type = readString()!!,
                    inputType = readString(),
                    textValues = if (readInt() == 0) null else {
                        // Reached only when the flag was non-zero. The next int is the element
                        // count, so 2 means two TextValue records follow.
                        val size = readInt()
                        ArrayList<TextValue>(size).apply {
                            for (i in 0 until size) {
                                add(TextValue.CREATOR.createFromParcel(this@run))
                            }
                        }
                    },
                    defaultText = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<TextItem?> {
            return arrayOfNulls(size)
        }
    }
}
