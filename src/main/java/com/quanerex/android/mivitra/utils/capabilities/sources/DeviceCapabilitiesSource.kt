package com.quanerex.android.mivitra.utils.capabilities.sources

import android.content.Context
import capability2.CreateCapabilityConfig
import com.quanerex.android.mivitra.utils.capabilities.model.CapabilitiesGroup
import com.quanerex.android.mivitra.utils.capabilities.model.Capability
import device.profile.DeviceProfileLoader

/**
 * DeviceCapabilitiesSource retrieves device information from the device profile.
 *
 * @param deviceInfoWrapper used to get the device information
 */
internal class DeviceCapabilitiesSource(
    private val deviceInfoWrapper: DeviceProfileLoader = DeviceProfileLoader(),
) : CapabilitySource {
    private companion object

    // Key of the info in the device profile mapped to the capability name
    private val featureNames = mapOf(
        "feature_nfc" to "nfc",
        "feature_camera" to "camera",
        "feature_flash" to "flash",
        "feature_front_camera" to "front_camera",
    )
    private val hardwareNames = mapOf(
        "is_rooted" to "rooted",
        "model" to "model",
        "disk_space" to "total_disk",
        "ram" to "ram",
    )

    /**
     * Filled on first lookup and reused afterwards, so the profile is loaded once per instance.
     */
    var valueCache: MutableMap<String, Any>? = null

    override fun getCapabilities(): List<CreateCapabilityConfig> {
        return mutableListOf<CreateCapabilityConfig>().apply {
            addAll(collectBatchCapabilities())
        }.toList()
    }

    /**
     * Builds the capabilities whose values are read from the device profile.
     * @return A list of [CreateCapabilityConfig] with the device info capabilities
     */
    private fun collectBatchCapabilities(): List<CreateCapabilityConfig> {
        // Profile hardware entries are reported under GENERAL, not HARDWARE.
        val hardwareCapabilities = hardwareNames.map {
            CreateCapabilityConfig(
                enabled = false,
            ) { context ->
                Capability(
                    group = CapabilitiesGroup.GENERAL,
                    name = it.value,
                    value = lookupValue(it.value, context),
                )
            }
        }

        // Feature flags from the profile are reported under HARDWARE.
        val featureCapabilities = featureNames.map {
            CreateCapabilityConfig(
                enabled = false,
            ) { context ->
                Capability(
                    group = CapabilitiesGroup.HARDWARE,
                    name = it.value,
                    value = lookupValue(it.value, context),
                )
            }
        }

        return hardwareCapabilities + featureCapabilities
    }

    /**
     * Returns null for a name with no value in the profile or vendor attributes.
     */
    private fun lookupValue(name: String, context: Context): Any? {
        val cache = valueCache
        // Only the first call's context is used to load the profile; later calls read the cache.
        if (cache == null) {
            val deviceProfile = deviceInfoWrapper.loadDeviceProfile(context)
            // Values missing from the profile are looked up in the vendor specific attributes
            val vendorSpecificMap = deviceProfile["vendor_specific_attributes"] as? Map<String, Any?>
            // Keys use capability names, so "disk_space" is stored as "total_disk".
            val values = mutableMapOf<String, Any>()
            (hardwareNames + featureNames).forEach { (fromName, toName) ->
                val value = deviceProfile[fromName] ?: vendorSpecificMap?.get(fromName)
                // Null values are left out, so a missing key and a null value both read back as
                // null.
                if (value != null) {
                    values[toName] = value
                }
            }
            // The cache is set even when empty, so a profile without matches is not reloaded.
            valueCache = values
        }

        return valueCache?.get(name)
    }
}
