/*
 * Holds a header, a list of selectable options and an optional primary Action, and moves them
 * through a Parcel. The outer writeToParcel writes the title, then the option count, then each
 * Option's own fields, then the Action. CREATOR reads the same sequence, so both sides must change
 * together. Option.type is carried as its enum name and rebuilt with valueOf.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MultipleOption(
    val headerTitle: String? = null,
    val options: List<MultipleOption.Option> = listOf(),
    val primaryButton: Action? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultipleOption> = object : Parcelable.Creator<MultipleOption> {
            override fun createFromParcel(source: Parcel) =
                MultipleOption(
                    source.readString(),
                    List(source.readInt()) { Option.CREATOR.createFromParcel(source) },
                    source.readParcelable<Action>(MultipleOption::class.java.classLoader)
                )

            override fun newArray(size: Int) = arrayOfNulls<MultipleOption>(size)
        }
    }

    /**
     * Gson maps the JSON strings given in SerializedName to these constants when deserializing.
     */
    enum class Type {
        @SerializedName(value = "exclusive")
        EXCLUSIVE,
        @SerializedName(value = "non_exclusive")
        NON_EXCLUSIVE,
        @SerializedName(value = "all_non_exclusive")
        ALL_NON_EXCLUSIVE
    }

    /**
     * isChecked is a var, so the selection can change after construction, and whatever value it
     * holds when writeToParcel runs is what gets parceled.
     */
    data class Option(
        val id: String?,
        val type: MultipleOption.Type?,
        val name: String?,
        val description: String?,
        var isChecked: Boolean
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
                override fun createFromParcel(source: Parcel) =
                    Option(
                        source.readString(),
                        source.run { if (readInt() != 0) MultipleOption.Type.valueOf(readString()!!) else null },
                        source.readString(),
                        source.readString(),
                        source.readInt() != 0
                    )

                override fun newArray(size: Int) = arrayOfNulls<Option>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeString(id)
            type.also {
                writeInt(if (it == null) 0 else 1)
                it?.also { writeString(it.name) }

            }
            writeString(name)
            writeString(description)
            // Booleans travel as ints, 1 for true and 0 for false, and are read back with != 0.
            writeInt(if (isChecked) 1 else 0)

        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(headerTitle)
        writeInt(options.size)
        options.forEach { it.writeToParcel(this, flags) }
        writeParcelable(primaryButton, flags)

    }

}
