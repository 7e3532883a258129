/*
 * Carries a list of content ids to exclude, read from JSON and passed between Android components
 * as a Parcelable.
 */
package com.quanerex.android.mplay_tv.app.common.data.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@Keep
data class FiltersDTO(
    @SerializedName("exclude_content_ids") val excludeContentIds: List<String>? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is written so that createStringArrayList in createFromParcel reads it back
        // as null.
        dest.writeStringList(excludeContentIds)
    }

    override fun describeContents(): Int {
        // Returning 0 declares that no special objects, such as file descriptors, are in the
        // parcel.
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up the Parcelable creator by that name.
     */
    companion object CREATOR : Parcelable.Creator<FiltersDTO> {
        override fun createFromParcel(parcel: Parcel): FiltersDTO {
            return FiltersDTO(
                excludeContentIds = parcel.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<FiltersDTO?> {
            return arrayOfNulls(size)
        }
    }
}
