/*
 * Describes a group with its name, icon, style and actions, read from JSON with snake_case keys
 * and passed between Android components as a Parcelable. writeToParcel and createFromParcel go
 * through the constructor fields in the same order. The nested Description is written inline after
 * a presence flag, and Action and Uri values go through writeParcelable and readParcelable. Each
 * list is written as a presence flag, then a count, then its elements. uris is a mutable var that
 * starts as an empty list, so Uris can be attached after parsing and still survive parceling.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.types.GroupStyle

@Model
data class GroupItem(
    val id: String,
    val name: String,
    val description: Description?,
    private val required: Boolean,
    val icon: String,
    val style: GroupStyle,
    @SerializedName("replace_text") val replaceText: String?,
    @SerializedName("replace_text_description") val replaceDescription: String?,
    val optional: Boolean?,
    @SerializedName("main_action") val mainAction: Action?,
    val actions: List<Action>?,
    val target: String = "",
    var uris: MutableList<Uri>? = ArrayList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (description == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            description.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (required) 1 else 0)
        parcel.writeString(icon)
        parcel.writeString(style.name)
        parcel.writeString(replaceText)
        parcel.writeString(replaceDescription)
        if (optional == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (optional) 1 else 0)
        }
        // writeParcelable records a null itself, so mainAction needs no separate flag, and
        // readParcelable returns null for it.
        parcel.writeParcelable(mainAction, flags)
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: two actions write 1, then 2, then two parcelables; the reader sees 1, reads
            // the count 2, loops twice and rebuilds a list of two.
            parcel.writeInt(actions.size)
            for (action in actions) {
                parcel.writeParcelable(action, flags)
            }
        }
        parcel.writeString(target)
        if (uris == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty uris list writes 1 and then 0, and comes back as an empty list rather than
            // null.
            parcel.writeInt(uris!!.size)
            for (uri in uris!!) {
                parcel.writeParcelable(uri, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupItem> {
        override fun createFromParcel(parcel: Parcel): GroupItem {
            // id, name, icon, style and target are read with !!, which throws if the parcel holds
            // null in those places; GroupItem's class loader is used to find the Action and Uri
            // classes.
            return GroupItem(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Description.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt() != 0,
                parcel.readString()!!,
                GroupStyle.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    (parcel.readInt() != 0)
                },
                parcel.readParcelable(GroupItem::class.java.classLoader),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val actions = arrayListOf<Action>()
                    val initialSize = parcel.readInt()
                    for (i in 0 until initialSize) {
                        // Each element is asserted non-null because the list holds only non-null
                        // Action values.
                        actions.add(parcel.readParcelable<Action>(GroupItem::class.java.classLoader)!!)
                    }
                    actions
                },
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val uris = arrayListOf<Uri>()
                    val initialSize = parcel.readInt()
                    for (i in 0 until initialSize) {
                        uris.add(parcel.readParcelable<Uri>(GroupItem::class.java.classLoader)!!)
                    }
                    uris
                }
            )
        }

        override fun newArray(size: Int): Array<GroupItem?> {
            return arrayOfNulls(size)
        }
    }
}
