/*
 * Offers two parcelable ways to choose a load-error fallback: a caller-supplied callback, or a
 * list of HTTP status codes. Custom moves its callback through Java serialization inside the
 * Parcel. HttpStatusCode writes a length prefix followed by each code, and its CREATOR uses that
 * prefix to know how many ints to read back.
 */
package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable
import app.callback.UnaryFunction
import java.io.Serializable

sealed interface LoadErrorFallbackConfig : Parcelable {
    data class Custom(val callback: UnaryFunction) : LoadErrorFallbackConfig {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Precondition: the callback must also implement Serializable, or this cast throws
            // ClassCastException before anything is written.
            parcel.writeSerializable(callback as Serializable)
        }

        override fun toString(): String {
            return "Custom(callback=$callback)"
        }

        companion object CREATOR : Parcelable.Creator<Custom> {
            override fun createFromParcel(parcel: Parcel): Custom {
                // Reads back the serialized object and casts it to UnaryFunction, so it gives a
                // deserialized instance rather than the one that was written.
                return Custom(parcel.readSerializable() as UnaryFunction)
            }

            override fun newArray(size: Int): Array<Custom?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class HttpStatusCode(val statusCodes: List<Int>) : LoadErrorFallbackConfig {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count goes first so the reader knows how many ints follow; for example, [404,
            // 500] writes 2, 404, 500.
            dest.writeInt(statusCodes.size)
            statusCodes.forEach { dest.writeInt(it) }
        }

        override fun toString(): String {
            return "HttpStatusCode(statusCodes=$statusCodes)"
        }

        companion object CREATOR : Parcelable.Creator<HttpStatusCode> {
            override fun createFromParcel(source: Parcel): HttpStatusCode {
                val size = source.readInt()
                // Capacity is set from the prefix, and a size of 0 gives an empty list with no
                // reads.
                val list = ArrayList<Int>(size)
                for (i in 0 until size) {
                    list.add(source.readInt())
                }

                return HttpStatusCode(list)
            }

            override fun newArray(size: Int): Array<HttpStatusCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
