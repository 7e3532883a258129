/*
 * Extends BaseChallenge, passing it title and description, and adds a nullable list of Value
 * entries and an optional SearchBox. writeToParcel and CREATOR handle these four fields in the
 * same fixed order, with a 0/1 presence int before each nullable member.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Gson fills searchBox from the JSON key search_box.
 */
@Model
data class Option(
    override val title: String,
    override val description: String?,
    val values: List<Value>?,
    @SerializedName(value = "search_box")
    val searchBox: SearchBox?
) : BaseChallenge(title, description) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
            override fun createFromParcel(source: Parcel) =
                Option(
                    source.readString(),
                    source.readString(),
                    source.run {
                        if (readInt() != 0) {
                            List(readInt()) { Value.CREATOR.createFromParcel(source) }
                        } else {
                            null
                        }
                    },
                    source.run { if (readInt() != 0) SearchBox.CREATOR.createFromParcel(source) else null }
                )

            override fun newArray(size: Int) = arrayOfNulls<Option>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        writeString(title)
        writeString(description)
        values.also {
            writeInt(if (it == null) 0 else 1)
            // An empty list writes 1 then 0, so it reads back as empty rather than null, while a
            // null list writes only 0.
            it?.also { writeInt(it.size) }?.forEach { it.writeToParcel(this, flags) }

        }
        searchBox.also {
            writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(this, flags)

        }
    }

}
