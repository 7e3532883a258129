/*
 * Stores a Boolean in a Parcel as int 1 or 0, and any nonzero int reads back as true.
 */
package app.ui.extensions

import android.os.Parcel

internal fun Parcel.readBoolean(): Boolean =
    readInt() != 0

internal fun Parcel.writeBoolean(value: Boolean) {
    writeInt(if (value) 1 else 0)
}
