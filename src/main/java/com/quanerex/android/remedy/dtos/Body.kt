/*
 * Wraps two optional string lists, headers and descriptions, read from JSON and carried through a
 * Parcel as string lists. The getters turn a missing list into an empty one. Writing and reading
 * go in the same order: headers first, then descriptions.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class Body(
    @SerializedName("headers")
    private val header: List<String>?,
    @SerializedName("descriptions")
    private val description: List<String>?
) : Parcelable {
    /**
     * Get headers or empty list
     */
    fun getHeaders(): List<String> = header ?: emptyList()

    /**
     * Get descriptions or empty list
     */
    fun getDescriptions(): List<String> = description ?: emptyList()
    /**
     * Inherit Parcelable
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the stored lists, so a null list and an empty list are not equal here, although the
     * getters return the same empty result for both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Body) return false

        if (header != other.header) return false
        if (description != other.description) return false

        return true
    }

    /**
     * A null field counts as 0. Body(null, null) hashes to 0, and Body(null, listOf("a")) hashes
     * to the list hash 31 * 1 + 97 = 128.
     */
    override fun hashCode(): Int {
        var result = header?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Body(header=$header, description=$description)"
    }

    /**
     * Inherit Parcelable
     * Write to parcel
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList stores a null list as a separate marker and createStringArrayList turns
        // that marker back into null, so null and empty lists survive the round trip as different
        // values.
        parcel.writeStringList(this.header)
        parcel.writeStringList(this.description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Body> = Creator()
    }

    class Creator : Parcelable.Creator<Body> {
        /**
         * Reads the two lists in the same order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): Body {
            return Body(
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
