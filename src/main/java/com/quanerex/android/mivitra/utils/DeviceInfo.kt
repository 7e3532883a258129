/*
 * Reads Android Build values afresh on every access; sdkIntCompat and sdkInt both return SDK_INT.
 */
package com.quanerex.android.mivitra.utils

import android.os.Build

object DeviceInfo {

    val sdkInt: Int get() = Build.VERSION.SDK_INT

    @JvmStatic val model: String get() = Build.MODEL
    val manufacturer: String get() = Build.MANUFACTURER
    @JvmStatic val buildId: String get() = Build.ID
    @JvmStatic val releaseVersion: String get() = Build.VERSION.RELEASE

    val sdkIntCompat: Int
        get() = Build.VERSION.SDK_INT
}
