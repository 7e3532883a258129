/*
 * Carries a feature flag's id and whether it is enabled, read from JSON by Gson, and can be passed
 * between Android components as a Parcelable.
 */
package com.quanerex.android.authentication_enrollment.data.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Response for [FeatureFlagRepository.getFeatureFlag] service.
 * @param id the feature flag name.
 * @param status the feature flag status, true if enabled.
 */

@Model
data class FeatureFlagFeatureEnabledResponse(
    @SerializedName("id") private val id: String,
    @SerializedName("status") val status: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The status is stored as an int, with true as 1 and false as 0. createFromParcel treats
        // any nonzero int as true.
        parcel.writeInt(if (status) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureFlagFeatureEnabledResponse> =
            object : Parcelable.Creator<FeatureFlagFeatureEnabledResponse> {
                override fun createFromParcel(parcel: Parcel): FeatureFlagFeatureEnabledResponse {
                    // Reads the id before the int, matching the write order. A null id throws
                    // NullPointerException.
                    return FeatureFlagFeatureEnabledResponse(parcel.readString()!!, parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<FeatureFlagFeatureEnabledResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
