/*
 * Holds a header's display and action data, mapped from JSON keys by the SerializedName
 * annotations, and makes it Parcelable so it can travel in a Parcel or Bundle. writeToParcel
 * writes the fields in constructor order, and HeaderCreator reads them back in exactly that order,
 * so both sides must change together. Nullable Booleans and nested objects get a leading 0/1
 * presence flag, and nested Action, Accessibility and HeaderButton values write their own segments
 * inline.
 */
package com.quanerex.android.portable_widget.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Header(
    @SerializedName("has_chevron")
    val hasChevron: Boolean? = null,
    val title: String = "",
    val subtitle: String? = null,
    @SerializedName("odr_image")
    val odrImage: String? = null,
    val initials: String? = null,
    @SerializedName("image_badge")
    val imageBadge: String? = null,
    val action: Action? = null,
    @SerializedName("url_image")
    val urlImage: String? = null,
    val accessibility: Accessibility? = null,
    @SerializedName("close_label")
    val closeLabel: String? = null,
    @SerializedName("header_button")
    val headerButton: HeaderButton? = null,
    @SerializedName("show_share_icon")
    val showShareIcon: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Boolean takes one or two ints: null writes just 0, false writes 1 then 0, and
        // true writes 1 then 1. The reader checks the first int to know whether a second one
        // follows.
        if (hasChevron == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(1.takeIf { hasChevron } ?: 0)
        }
        // Title is non-null, so it is written without a presence flag and read back with a cast to
        // String.
        dest.writeString(title as String)
        dest.writeString(subtitle)
        dest.writeString(odrImage)
        dest.writeString(initials)
        dest.writeString(imageBadge)
        // The flag tells the reader whether Action.CREATOR should be called; when it is 1, the
        // action's own fields follow directly.
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
        dest.writeString(urlImage)
        if (accessibility == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            accessibility.writeToParcel(dest, flags)
        }
        dest.writeString(closeLabel)
        if (headerButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            headerButton.writeToParcel(dest, flags)
        }
        if (showShareIcon == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (showShareIcon) 1 else 0) }
    }
    
    class HeaderCreator : Parcelable.Creator<Header> {
        override fun createFromParcel(parcel: Parcel): Header {
            return Header(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString() as String,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Accessibility.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else HeaderButton.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }
        
        override fun newArray(size: Int): Array<Header?> {
            return arrayOfNulls(size)
        }
    }
    
    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Android framework
         * looks for a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Header> = HeaderCreator()
    }
}
