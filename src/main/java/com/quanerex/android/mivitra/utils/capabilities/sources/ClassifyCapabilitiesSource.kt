/*
 * Supplies one HARDWARE capability named "classify", whose value comes from
 * DeviceClassification().classify() when the config's lambda is run.
 */
package com.quanerex.android.mivitra.utils.capabilities.sources

import capability2.CreateCapabilityConfig
import com.quanerex.android.mivitra.utils.capabilities.classify.DeviceClassification
import com.quanerex.android.mivitra.utils.capabilities.model.CapabilitiesGroup
import com.quanerex.android.mivitra.utils.capabilities.model.Capability

internal class ClassifyCapabilitiesSource : CapabilitySource {

    override fun getCapabilities(): List<CreateCapabilityConfig> {
        return listOf(
            CreateCapabilityConfig(
                enabled = false,
            ) {
                // The config is flagged enabled = false, and a new DeviceClassification is created
                // on every run, so no result is kept between calls.
                Capability(CapabilitiesGroup.HARDWARE, "classify", DeviceClassification().classify())
            },
        )
    }
}
