/*
 * Chooses login UI colors by whether a platform is one of the two listed ones. Listed platforms
 * get values from f_2.e, and all others fall back to ColorIds entries.
 */
package com.quanerex.android.login

import android.content.Context
import com.quanerex.android.jaltebex.utils.f_2

internal class PlatformColorResolver(private val context: Context) {

    private val platforms: List<Platform> = listOf(Platform.MERCADO_PAGO, Platform.MERCADO_PAGO_SMART_POS)

    fun resolveColor(platform: Platform, highlighted: Boolean, context: Context): Int =
        if (platform.isSupportedPlatform() && highlighted) {
            f_2.e(context, MiscIds.miscThird)
        } else {
            context.getColor(ColorIds.colorTenth)
        }

    fun getBackgroundColor(platformId: Platform) =
        if (platformId.isSupportedPlatform()) {
            f_2.e(context, MiscIds.miscSecond)
        } else {
            ColorIds.colorEleventh
        }

    fun getTextColor(platformId: Platform) =
        if (platformId.isSupportedPlatform()) {
            f_2.e(context, MiscIds.miscFourth)
        } else {
            ColorIds.colorTenth
        }

    /**
     * Null is never in the list, so a null receiver gives false.
     */
    fun Platform?.isSupportedPlatform(): Boolean = this in platforms
}
