/*
 * Holds the feature flag service's answer for one key, mapping the JSON fields id and status, and
 * lets it travel in a Parcel. The repository also builds one from the requested key and a fallback
 * value when the server gives no usable body. Equality, hashing and text all use both fields.
 */
package com.quanerex.android.authentication.data.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Status response from the featureflag service.
 * @property id feature flag key.
 */
@Model
class FeatureFlagFeatureEnabledResponse(
    @SerializedName("id")
    private val id: String,
    @SerializedName("status")
    val status: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Status is stored as the int 1 or 0, after id.
        dest.writeInt(if (status) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeatureFlagFeatureEnabledResponse> {
        override fun createFromParcel(parcel: Parcel): FeatureFlagFeatureEnabledResponse {
            // Reads id and then status, the order writeToParcel wrote them in; a null id throws,
            // and any nonzero int means true.
            return FeatureFlagFeatureEnabledResponse(
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FeatureFlagFeatureEnabledResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureFlagFeatureEnabledResponse) return false

        if (id != other.id) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeatureFlagFeatureEnabledResponse(id=$id, status=$status)"
    }
}
