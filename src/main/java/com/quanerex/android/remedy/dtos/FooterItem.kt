/*
 * Describes one footer element read from JSON, where the keys align, is_checked, labels and
 * link_type map onto differently named properties, and carries it between Android components as a
 * Parcelable. Getters put defaults in place of missing values, but writeToParcel stores the raw
 * nullable values. writeToParcel and CREATOR.createFromParcel must keep the same field order,
 * because the parcel holds no field names. Nullable enums, booleans and ints are each written
 * after a 0/1 presence flag.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.types.AlignType
import com.quanerex.android.remedy.dtos.types.FooterType
import com.quanerex.android.remedy.dtos.types.TextSize

@Model
data class FooterItem(
    val id: String?,
    val type: FooterType,
    @SerializedName("align") private val alignType: AlignType?,
    val label: String?,
    private val value: String?,
    val size: TextSize?,
    val color: String?,
    @SerializedName("is_checked") private val isChecked: Boolean?,
    val target: String?,
    @SerializedName("labels") private val texts: List<String>?,
    val delay: Int?,
    val link: String?,
    @SerializedName("link_type") val linkType: String?,
) : Parcelable {
    /**
     * Mutable copy of is_checked that starts as false when the value is absent; it is not written
     * to the parcel, so a recreated item starts again from isChecked.
     */
    var isCheckedValue: Boolean = isChecked ?: false
    /**
     * Falls back to CENTER without changing alignType, so writeToParcel still records that no
     * alignment was given.
     */
    val align: AlignType
        get() = alignType ?: AlignType.CENTER

    val text: List<String>
        get() = texts ?: listOf()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type.name)
        // Example: a null alignType writes only 0; the reader sees 0 and passes null, and align
        // then returns CENTER.
        if (alignType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(alignType.name)
        }
        parcel.writeString(label)
        parcel.writeString(value)
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(size.name)
        }
        parcel.writeString(color)
        if (isChecked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isChecked) 1 else 0)
        }
        parcel.writeString(target)
        // writeStringList and createStringArrayList keep a null list null rather than turning it
        // into an empty one.
        parcel.writeStringList(texts)
        if (delay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(delay)
        }
        parcel.writeString(link)
        parcel.writeString(linkType)
    }

    companion object CREATOR : Parcelable.Creator<FooterItem> {
        override fun createFromParcel(parcel: Parcel): FooterItem {
            // Arguments are evaluated left to right, so each read takes the next value in the
            // order writeToParcel wrote it; valueOf throws if an enum name is not in its type.
            return FooterItem(
                parcel.readString(),
                FooterType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    AlignType.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    TextSize.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    (parcel.readInt() != 0)
                },
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FooterItem?> {
            return arrayOfNulls(size)
        }
    }
}
