/*
 * Holds a required title, an optional description and two optional Action buttons on top of
 * BaseChallenge, and round-trips them through an Android Parcel. The private constructor must read
 * fields in the same order writeToParcel writes them, and the CREATOR companion is what the
 * platform calls to rebuild instances.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Option ranked
 *
 * @property title - title
 */
@Model
data class OptionRanked(
    override val title: String,
    override val description: String?,
    val primaryButton: Action?,
    val secondaryButton: Action?
) : BaseChallenge(title, description), Parcelable {

    /**
     * Reads title, description, primary, then secondary button; the !! throws if the title slot
     * holds null, which writeToParcel never writes because title is non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readParcelable(OptionRanked::class.java.classLoader),
        parcel.readParcelable(OptionRanked::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(description)
            // writeParcelable records the class name before the content and accepts null, which is
            // why the reader passes a class loader.
            writeParcelable(primaryButton, flags)
            writeParcelable(secondaryButton, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OptionRanked> {
        override fun createFromParcel(parcel: Parcel): OptionRanked {
            return OptionRanked(parcel)
        }

        override fun newArray(size: Int): Array<OptionRanked?> {
            return arrayOfNulls(size)
        }
    }
}
