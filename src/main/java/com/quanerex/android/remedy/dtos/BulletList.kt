/*
 * Describes a bulleted list: an optional symbol, an optional alignment string and the labels. It
 * is mapped from JSON, where the labels arrive under "labels", and made Parcelable. Values are
 * written as symbol, align, labels and read back in that same order by the creator. getLabels
 * shields callers from a missing list.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Bullet list DTO
 */
@Model
class BulletList(
    val symbol: String?,
    private val align: String?,
    @SerializedName("labels") private val labelsList: List<String>?
) : Parcelable {
    /**
     * Get list of labels or empty list
     */
    fun getLabels(): List<String> = labelsList ?: emptyList()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares labelsList as stored, so null labels and empty labels differ even though getLabels
     * gives an empty list for both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BulletList) return false

        if (symbol != other.symbol) return false
        if (align != other.align) return false
        if (labelsList != other.labelsList) return false

        return true
    }

    /**
     * Uses the same 31-based fold as the other DTOs, with 0 for each null field.
     */
    override fun hashCode(): Int {
        var result = symbol?.hashCode() ?: 0
        result = 31 * result + (align?.hashCode() ?: 0)
        result = 31 * result + (labelsList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BulletList(symbol=$symbol, align=$align, labelsList=$labelsList)"
    }

    /**
     * Parcelable write implementation
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it as null, so symbol and align need no
        // presence flag, unlike the nested objects in BlankModal.
        parcel.writeString(symbol)
        parcel.writeString(align)
        // A null label list is written as a marker that createStringArrayList reads back as null,
        // not as an empty list.
        parcel.writeStringList(labelsList)
    }

    /**
     * Parcelable creator
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BulletList> = Creator()
    }

    class Creator : Parcelable.Creator<BulletList> {
        override fun createFromParcel(parcel: Parcel): BulletList {
            // The three reads must stay in write order: symbol, align, labels.
            return BulletList(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<BulletList?> {
            return arrayOfNulls(size)
        }
    }
}
