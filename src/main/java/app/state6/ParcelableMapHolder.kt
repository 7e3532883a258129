/*
 * Holds two mutable hash maps that are not carried through parcelling. Writing stores only an int
 * marker, and reading consumes that marker and returns a fresh instance with empty maps.
 */
package app.state6

import android.os.Parcel
import android.os.Parcelable

class ParcelableMapHolder : Parcelable {
    /**
     * Keys and values are untyped Any, and the contents are lost whenever the holder passes
     * through a Parcel.
     */
    val entries: MutableMap<Any, Any> = HashMap()
    val tags: MutableMap<Any, Any> = HashMap()

    companion object {
        // @JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
        // up by name.
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableMapHolder> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ParcelableMapHolder> {
        override fun createFromParcel(source: Parcel): ParcelableMapHolder {
            // The maps are not parcelled; only the marker written by writeToParcel is consumed.
            source.readInt()
            return ParcelableMapHolder()
        }

        override fun newArray(size: Int): Array<ParcelableMapHolder?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
