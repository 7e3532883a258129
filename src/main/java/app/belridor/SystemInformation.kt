/*
 * Bundles the screen bounds, orientation, density and an optional theme color into one immutable
 * value.
 */
package app.belridor

import com.quanerex.android.app_monitoring.norlavo.utils.ScreenBounds

public data class SystemInformation(
    val screenBounds: ScreenBounds,
    val screenOrientation: Int,
    val screenDensity: Float,
    val themeColor: String?,
)
