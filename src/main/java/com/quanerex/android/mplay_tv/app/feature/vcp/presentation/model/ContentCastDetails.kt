/*
 * Holds the cast, description and rating details for one piece of content, and flattens them into
 * an Android Parcel by hand so they can be passed between components. writeToParcel writes the
 * fields in a fixed order and CREATOR reads them back in that same order, so both must change
 * together.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ContentCastDetails(
    val cast: List<String>,
    val description: String,
    val directors: List<String>,
    val creators: List<String>,
    val duration: String,
    val age: String,
    val genres: String,
    val rating: String,
    val contentAdvice: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Lists go through writeStringList and single values through writeString, and the reader must
     * use the matching call at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(this.cast)
        dest.writeString(this.description)
        dest.writeStringList(this.directors)
        dest.writeStringList(this.creators)
        dest.writeString(this.duration)
        dest.writeString(this.age)
        dest.writeString(this.genres)
        dest.writeString(this.rating)
        dest.writeString(this.contentAdvice)
    }

    companion object CREATOR : Parcelable.Creator<ContentCastDetails> {
        /**
         * Any null read here throws through the !! operator instead of building an object with
         * missing fields.
         */
        override fun createFromParcel(parcel: Parcel): ContentCastDetails = ContentCastDetails(
            cast = parcel.createStringArrayList()!!,
            description = parcel.readString()!!,
            directors = parcel.createStringArrayList()!!,
            creators = parcel.createStringArrayList()!!,
            duration = parcel.readString()!!,
            age = parcel.readString()!!,
            genres = parcel.readString()!!,
            rating = parcel.readString()!!,
            contentAdvice = parcel.readString()!!

        )

        /**
         * Returns empty slots that the platform fills when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<ContentCastDetails?> = arrayOfNulls(size)
    }
}
