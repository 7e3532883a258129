/*
 * Carries an optional title, a body and two display enums, and moves them across an Android
 * Parcel. Constructor defaults give a NEUTRAL, QUIET message with an empty body. writeToParcel and
 * createFromParcel must keep the same field order, title, body, type, hierarchy, and equality and
 * hash use all four.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.types.AndesHierarchy
import com.quanerex.android.remedy.dtos.types.AndesType

@Model
class Message(
    val title: String? = null,
    val body: String = "",
    val type: AndesType = AndesType.NEUTRAL,
    val hierarchy: AndesHierarchy = AndesHierarchy.QUIET,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        // Enums are sent by constant name, so the reader rebuilds them with valueOf, which throws
        // IllegalArgumentException for a name the enum does not have.
        parcel.writeString(type.name)
        parcel.writeString(hierarchy.name)
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            // body and both enum names are always written non-null, which is why the !! reads
            // hold; only title can come back null.
            return Message(
                title = parcel.readString(),
                body = parcel.readString()!!,
                type = AndesType.valueOf(parcel.readString()!!),
                hierarchy = AndesHierarchy.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Message

        if (title != other.title) return false
        if (body != other.body) return false
        if (type != other.type) return false
        if (hierarchy != other.hierarchy) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + body.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + hierarchy.hashCode()
        return result
    }

    override fun toString(): String {
        return "Message(title=$title, body=$body, type=$type, hierarchy=$hierarchy)"
    }
}
