/*
 * Models an avatar response read by Gson: accessibility data, image, initials, visibility, link,
 * request delay, user id and a badge-dot flag, all nullable. writeToParcel and the private Parcel
 * constructor share one format. Each nullable non-string field is preceded by an int flag, 1 when
 * the value is present and 0 when it is null, and strings are written directly. Both must list the
 * fields in the same order, or every later field is read from the wrong position.
 */
package com.quanerex.android.portable_widget.dtos.responses

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.portable_widget.dtos.Accessibility

@Model
data class AvatarResponse(
    val accessibility: Accessibility? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    val initials: String? = null,
    @SerializedName("is_visible") val isVisible: Boolean? = false,
    val link: String? = null,
    @SerializedName("request_delay") var requestDelay: Long? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("show_badge_dot") val showBadgeDot: Boolean? = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AvatarResponse> {
        override fun createFromParcel(parcel: Parcel): AvatarResponse {
            return AvatarResponse(parcel)
        }

        override fun newArray(size: Int): Array<AvatarResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each flag decides whether a value follows it. A Boolean is stored as an int, so isVisible =
     * true is read as flag 1, then 1, which gives true.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Accessibility.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        accessibility?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(imageUrl)
        parcel.writeString(initials)
        isVisible?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(link)
        // requestDelay is a var, so the value it holds when this method runs is the one that gets
        // parceled.
        requestDelay?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(userId)
        showBadgeDot?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
