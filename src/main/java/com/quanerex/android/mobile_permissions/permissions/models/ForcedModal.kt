/*
 * Holds the title, text, resource and display options of a forced modal and moves them through a
 * Parcel with the same field layout as ExplanatoryModal. The write and read sides must list fields
 * in one order, because a Parcel stores values without names.
 */
package com.quanerex.android.mobile_permissions.permissions.models

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import views.ContentView

@Model
data class ForcedModal(
    val title: String,
    val text: String,
    val resource: Resource,
    val acceptButtonText: String? = null,
    val deniedButtonText: String? = null,
    val isFullScreen: Boolean = true,
    val contentView: ContentView? = null
) : Parcelable {
    /**
     * Five-argument form; the full-screen flag becomes true and no content view is set.
     */
    constructor(
        title: String,
        text: String,
        resource: Resource,
        acceptButtonText: String? = null,
        deniedButtonText: String? = null
    ) : this(title, text, resource, acceptButtonText, deniedButtonText, true, null)

    /**
     * The Resource is read inline from this same parcel, between the text and the button labels.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        Resource.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readValue(ForcedModal::class.java.classLoader) as ContentView?)

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(text)
        resource.writeToParcel(dest, flags)
        writeString(acceptButtonText)
        writeString(deniedButtonText)
        writeInt((if (isFullScreen) 1 else 0))
        // writeValue also records the value's type, and readValue uses the class loader to rebuild
        // it.
        writeValue(contentView)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ForcedModal> {
        override fun createFromParcel(parcel: Parcel): ForcedModal = ForcedModal(parcel)
        override fun newArray(size: Int): Array<ForcedModal?> = arrayOfNulls(size)
    }
}
