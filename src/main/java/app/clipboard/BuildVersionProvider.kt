package app.clipboard

import android.os.Build

/** The device's API level, as [ClipboardHelper] reads it. Not in the tree; written from its callers. */
object BuildVersionProvider {
    fun getSdkInt(): Int = Build.VERSION.SDK_INT
}
