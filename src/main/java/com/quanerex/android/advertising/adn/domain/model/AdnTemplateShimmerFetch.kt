/*
 * Wraps an optional FetchListener in an AdnTemplateBase and parcels it as a single value.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

import ui.state2.FetchListener

@Model
class AdnTemplateShimmerFetch(private var fetchListener: FetchListener? = null) : AdnTemplateBase(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This only succeeds if the listener is null or of a type that writeValue supports, such
        // as Parcelable or Serializable; otherwise it throws.
        parcel.writeValue(fetchListener)
    }

    companion object CREATOR : Parcelable.Creator<AdnTemplateShimmerFetch> {
        override fun createFromParcel(parcel: Parcel): AdnTemplateShimmerFetch {
            // A null written here is read back as null, and the cast then accepts it.
            val fetchListener = parcel.readValue(AdnTemplateShimmerFetch::class.java.classLoader) as FetchListener?
            return AdnTemplateShimmerFetch(fetchListener)
        }

        override fun newArray(size: Int): Array<AdnTemplateShimmerFetch?> = arrayOfNulls(size)
    }
}
