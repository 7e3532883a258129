/*
 * Writes any value to a Parcel as a Parcelable and reads it back using this object's class loader.
 */
package com.bitmovin.player.core.drm2

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.base.internal.util.EnvironmentUtil

import kotlinx.parcelize.Parceler

internal object ParcelableObjectCreator : Parceler<Any?> {
    /**
     * On API 33 and later, the type-checked readParcelable overload is used; older versions fall
     * back to the deprecated one.
     */
    override fun create(parcel: Parcel): Any? = if (EnvironmentUtil.buildSdkInt >= 33) {
        parcel.readParcelable(ParcelableObjectCreator::class.java.classLoader, Parcelable::class.java)
    } else {
        @Suppress("DEPRECATION")
        parcel.readParcelable(ParcelableObjectCreator::class.java.classLoader)
    }

    override fun Any?.write(parcel: Parcel, flags: Int) {
        // Values that are not Parcelable are written as null, so they read back as null.
        parcel.writeParcelable(this as? Parcelable, flags)
    }
}
