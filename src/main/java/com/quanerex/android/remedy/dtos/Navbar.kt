/*
 * Holds navigation-bar settings and parcels them: a title, an optional NavbarIcon and two nullable
 * flags, written and read in that fixed order.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Gson binds hideBackAction to the JSON key hide_back_action.
 */
@Model
data class Navbar(
    val title: String = "",
    val icon: com.quanerex.android.remedy.dtos.NavbarIcon? = null,
    val transparent: Boolean?,
    @SerializedName(value = "hide_back_action")
    val hideBackAction: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Navbar> = object : Parcelable.Creator<Navbar> {
            override fun createFromParcel(source: Parcel) =
                Navbar(
                    source.readString() ?: "",
                    source.run { if (readInt() != 0) NavbarIcon.CREATOR.createFromParcel(source) else null },
                    source.run { if (readInt() != 0) readInt() != 0 else null },
                    source.run { if (readInt() != 0) readInt() != 0 else null }
                )

            override fun newArray(size: Int) = arrayOfNulls<Navbar>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        writeString(title)
        icon.also {
            writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(this, flags)

        }
        transparent.also {
            writeInt(if (it == null) 0 else 1)
            it?.also { writeInt(if (it) 1 else 0) }

        }
        hideBackAction.also {
            writeInt(if (it == null) 0 else 1)
            it?.also { writeInt(if (it) 1 else 0) }

        }
    }

}
