/*
 * Holds one checked item as a property/value pair of strings. Gson serializes it under the short
 * keys p and v, and the Parcel methods write it as two strings. ValidationResult writes these
 * pairs inline in its lists by calling writeToParcel directly, and reads them back through this
 * class's CREATOR. The two-string layout here is therefore part of those lists' parcel format too.
 */
package com.quanerex.android.security.attestation.attestationPlus.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ValidationCheckResult(
    @field:SerializedName("p") private val property: String,
    @field:SerializedName("v") private val value: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidationCheckResult) return false

        if (property != other.property) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Worked example: a property hash of 2 and a value hash of 3 give 31 × 2 + 3 = 65.
     */
    override fun hashCode(): Int {
        var result = property.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValidationCheckResult(property=$property, value=$value)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(property)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidationCheckResult> = ValidationCheckResultCreator()
    }

    class ValidationCheckResultCreator : Parcelable.Creator<ValidationCheckResult> {
        override fun createFromParcel(parcel: Parcel): ValidationCheckResult {
            // Reads property before value, in the same order writeToParcel wrote them.
            return ValidationCheckResult(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ValidationCheckResult?> {
            return arrayOfNulls(size)
        }
    }
}
