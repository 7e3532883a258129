/*
 * Pairs a tracking path with a free-form extras map and makes both Parcelable. The map is written
 * as a presence flag, then an entry count, then alternating keys and values.
 */
package com.quanerex.android.portable_widget.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class IntegratorTrackData(
    val path: String? = null,
    val extras: Map<String, Any?>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        if (extras == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, extras {"a" to 1, "b" to null} writes 1, 2, then "a" with 1 and "b"
            // with null. An empty map writes 1, 0 and reads back as an empty map, not null.
            dest.writeInt(extras.size)
            for ((key, value) in extras) {
                dest.writeString(key as String)
                // writeValue tags each value with its type, so every value must be a type Parcel
                // can write.
                dest.writeValue(value)
            }
        }
    }
    
    class IntegratorTrackDataCreator : Parcelable.Creator<IntegratorTrackData> {
        override fun createFromParcel(parcel: Parcel): IntegratorTrackData {
            return IntegratorTrackData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // A LinkedHashMap keeps entries in their written order. This class's loader
                    // lets readValue rebuild Parcelable values.
                    LinkedHashMap<String, Any?>(size).apply { for (i in 0 until size) put(parcel.readString() as String, parcel.readValue(IntegratorTrackData::class.java.classLoader)) }
                },
            )
        }
        
        override fun newArray(size: Int): Array<IntegratorTrackData?> {
            return arrayOfNulls(size)
        }
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegratorTrackData> = IntegratorTrackDataCreator()
    }
}
