/*
 * Holds one URL proxy action: a type plus string fields and two strict-mode flags for header,
 * host, path, body and query edits, which default to empty strings or false. The Parcelable code
 * writes and reads these values by hand in one fixed order.
 */
package com.quanerex.android.developer_mode.data.model.urlproxy

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Action(
    var type: ActionType,
    var setHeaderMatchName: String = "",
    var setHeaderReplaceName: String = "",
    var setHeaderReplaceValue: String = "",
    var setHeaderStrictModeIsEnabled: Boolean = false,
    var setHostMatchHost: String = "",
    var setHostReplaceHost: String = "",
    var setPathMatchPath: String = "",
    var setPathReplacePath: String = "",
    var deleteHeaderMatchName: String = "",
    var setBodyReplaceBody: String = "",
    var addHeaderName: String = "",
    var addHeaderValue: String = "",
    var addQueryName: String = "",
    var addQueryValue: String = "",
    var deleteQueryMatchName: String = "",
    var setQueryMatchName: String = "",
    var setQueryReplaceName: String = "",
    var setQueryReplaceValue: String = "",
    var setQueryStrictMode: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in ParcelCreator exactly; adding, removing or
     * reordering a field on one side only shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is written by its constant name, so the reader can rebuild it with valueOf.
        dest.writeString(type.name)
        dest.writeString(setHeaderMatchName)
        dest.writeString(setHeaderReplaceName)
        dest.writeString(setHeaderReplaceValue)
        // Booleans are written as 1 or 0 with writeInt; the reader treats any nonzero int as true.
        dest.writeInt(if (setHeaderStrictModeIsEnabled) 1 else 0)
        dest.writeString(setHostMatchHost)
        dest.writeString(setHostReplaceHost)
        dest.writeString(setPathMatchPath)
        dest.writeString(setPathReplacePath)
        dest.writeString(deleteHeaderMatchName)
        dest.writeString(setBodyReplaceBody)
        dest.writeString(addHeaderName)
        dest.writeString(addHeaderValue)
        dest.writeString(addQueryName)
        dest.writeString(addQueryValue)
        dest.writeString(deleteQueryMatchName)
        dest.writeString(setQueryMatchName)
        dest.writeString(setQueryReplaceName)
        dest.writeString(setQueryReplaceValue)
        dest.writeInt(if (setQueryStrictMode) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<Action> {
        /**
         * Values are read by position, and the constructor arguments follow the declared field
         * order; a null string trips the !! assertion with a NullPointerException, and an
         * unrecognized type name makes valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): Action {
            return Action(
                ActionType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Action?> {
            return arrayOfNulls(size)
        }
    }
}
