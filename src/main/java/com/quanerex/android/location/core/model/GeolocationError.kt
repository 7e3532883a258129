/*
 * Parcelable error record carrying an optional provider, message, error id and exception.
 * writeToParcel emits a 0/1 presence flag before each enum name, then the message and the
 * serialized exception. Creator reads them back in that same order into the four-argument
 * constructor.
 */
package com.quanerex.android.location.core.model

import android.os.Parcel
import android.os.Parcelable

open class GeolocationError : Parcelable {
    private var provider: GeolocationProviders?
    private var message: String?
    private var cause: GeolocationErrorId?
    private var exception: Exception? = null

    constructor(provider: GeolocationProviders?, message: String?, cause: GeolocationErrorId?) {
        this.provider = provider
        this.message = message
        this.cause = cause
    }

    constructor(provider: GeolocationProviders?, message: String?, cause: GeolocationErrorId?, exception: Exception?) {
        this.provider = provider
        this.message = message
        this.cause = cause
        this.exception = exception
    }

    /**
     * The exception is left out of the text.
     */
    override fun toString(): String {
        return "GeolocationError{" +
            "provider='" + provider + '\'' +
            ", message='" + message + '\'' +
            ", cause=" + cause +
            '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (provider == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written by name, so the reader's valueOf throws if the enum lacks that constant.
            dest.writeString(provider!!.name)
        }
        dest.writeString(message)
        if (cause == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(cause!!.name)
        }
        // Uses Java serialization, so the exception's whole object graph must be serializable for
        // writing to succeed.
        dest.writeSerializable(exception)
    }

    class Creator : Parcelable.Creator<GeolocationError> {
        override fun createFromParcel(source: Parcel): GeolocationError {
            // Kotlin evaluates arguments left to right, which keeps these reads aligned with the
            // write order.
            return GeolocationError(
                if (source.readInt() == 0) null else GeolocationProviders.valueOf(source.readString()!!),
                source.readString(),
                if (source.readInt() != 0) GeolocationErrorId.valueOf(source.readString()!!) else null,
                source.readSerializable() as Exception?
            )
        }

        override fun newArray(size: Int): Array<GeolocationError?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeolocationError> = Creator()
    }
}
