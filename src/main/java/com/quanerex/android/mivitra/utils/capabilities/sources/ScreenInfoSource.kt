/*
 * Reports four screen capabilities in the SCREEN group: resolution width and height from a
 * ViewDimensions built on the context, and viewport height and width measured against the given
 * view. Each value is built inside the lambda passed to CreateCapabilityConfig, so getCapabilities
 * itself reads no metrics.
 */
package com.quanerex.android.mivitra.utils.capabilities.sources

import android.content.Context
import android.view.View
import capability2.CreateCapabilityConfig
import com.quanerex.android.mivitra.utils.capabilities.model.CapabilitiesGroup
import com.quanerex.android.mivitra.utils.capabilities.model.Capability
import app.viewsize.ViewDimensions
import weakref.weakReference

internal class ScreenInfoSource(view: View, context: Context) : CapabilitySource {

    /**
     * Read through the weakReference delegate on each access, so each viewport lambda gets
     * whatever the delegate holds when that lambda runs.
     */
    private val view by weakReference(view)

    private val metrics = ViewDimensions(context)

    override fun getCapabilities(): List<CreateCapabilityConfig> = listOf(
        CreateCapabilityConfig(true) {
            Capability(
                group = CapabilitiesGroup.SCREEN,
                key = "widthResolution",
                value = metrics.getWidthString()
            )
        },
        CreateCapabilityConfig(true) {
            Capability(
                group = CapabilitiesGroup.SCREEN,
                key = "heightResolution",
                value = metrics.getHeightString()
            )
        },
        CreateCapabilityConfig(true) {
            Capability(
                group = CapabilitiesGroup.SCREEN,
                key = "heightViewport",
                value = metrics.getViewHeight(view)
            )
        },
        CreateCapabilityConfig(true) {
            Capability(
                group = CapabilitiesGroup.SCREEN,
                key = "widthViewport",
                value = metrics.getViewWidth(view)
            )
        }
    )
}
