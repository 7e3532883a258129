package com.quanerex.android.flox.utils

import android.os.Bundle
import android.os.Parcel

object BundleSizeCalculator {
    /**
     * Calculates the approximate size of a Bundle in bytes
     * by creating a Parcel from it and measuring its data size.
     */
    fun measureBundleSize(bundle: Bundle): Int {
        val parcel: Parcel = Parcel.obtain()
        // The parcel is recycled even when serialization throws. It must not be used after
        // recycle.
        try {
            bundle.writeToParcel(parcel, 0) // Serializes the bundle
            return parcel.dataSize() // Returns the data size in bytes
        } finally {
            parcel.recycle() // Releases the Parcel
        }
    }
}
