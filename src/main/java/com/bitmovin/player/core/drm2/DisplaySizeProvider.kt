/*
 * Reports the current display mode size, which is read once on first request and then cached, so
 * later display changes are not reflected.
 */
package com.bitmovin.player.core.drm2

import android.content.Context

import androidx.media3.common.util.Util

class DisplaySizeProvider(private val context: Context) : DeviceInformationProvider {
    private val displaySize: Dimension by lazy {
        Util.getCurrentDisplayModeSize(context).toDimension()
    }

    override fun getDisplaySize(): Dimension {
        return displaySize
    }
}
