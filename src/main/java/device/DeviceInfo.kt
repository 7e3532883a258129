package device

import android.os.Build

/**
 * The device the app runs on, as the TV API sees it.
 */
data class DeviceInfo(
    val model: String,
    val osVersion: String,
) {
    fun userAgent(): String = "MplayTV (Android $osVersion; $model)"

    companion object {
        @JvmStatic
        fun current(): DeviceInfo = DeviceInfo(Build.MODEL ?: "unknown", Build.VERSION.RELEASE ?: "unknown")
    }
}
