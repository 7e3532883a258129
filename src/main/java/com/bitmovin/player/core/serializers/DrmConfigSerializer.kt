/*
 * Maps any DrmConfig to and from the flat DrmConfigSurrogate shape, reusing the surrogate's
 * generated serializer and descriptor. When encoding, a ClearKeyConfig keeps only its entries and
 * renewal flag; every other DrmConfig keeps its license URL and HTTP headers. When decoding, the
 * presence of ClearKey entries decides between ClearKeyConfig and WidevineConfig.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DrmConfigSerializer : KSerializer<DrmConfig> {
    /**
     * The generated surrogate serializer does the actual format work; this object only converts
     * between DrmConfig and the surrogate.
     */
    private val serializer = DrmConfigSurrogate.serializer()

    /**
     * Exposing the surrogate's descriptor makes the format see the surrogate's field layout.
     */
    override val descriptor = serializer.descriptor

    override fun serialize(encoder: Encoder, value: DrmConfig) {
        // Handing entries to the surrogate makes it leave out the widevine block.
        val surrogate = if (value is ClearKeyConfig) {
            DrmConfigSurrogate(
                clearKeyConfigEntries = value.entries.toList(),
                isLicenseRenewable = value.isLicenseRenewable,
            )
        } else {
            // Any DrmConfig that is not a ClearKeyConfig goes through this branch. The surrogate
            // turns the URL and headers into its widevine container.
            DrmConfigSurrogate(
                licenseUrl = value.licenseUrl,
                httpHeaders = value.httpHeaders,
                isLicenseRenewable = value.isLicenseRenewable,
            )
        }
        encoder.encodeSerializableValue(serializer, surrogate)
    }

    override fun deserialize(decoder: Decoder): DrmConfig {
        val surrogate = decoder.decodeSerializableValue(serializer)
        val clearKeyConfigEntries = surrogate.clearKeyEntries
        // A non-null clearkey list, even an empty one, produces a ClearKeyConfig.
        return if (clearKeyConfigEntries != null) {
            // isLicenseRenewable is assigned only when the input carried it, so a missing flag
            // leaves the constructor default in place.
            ClearKeyConfig(*clearKeyConfigEntries.toTypedArray()).apply {
                if (surrogate.isLicenseRenewable != null) {
                    isLicenseRenewable = surrogate.isLicenseRenewable
                }
            }
        } else {
            // Every other case becomes a WidevineConfig, and its license URL is null when the
            // widevine block is absent.
            WidevineConfig(surrogate.widevine?.licenseUrl).apply {
                // Headers go from a list back to a map. If a name appears twice, associate keeps
                // the last value. A missing list leaves httpHeaders null.
                httpHeaders = surrogate.widevine?.headers?.associate { it.name to it.value }?.toMutableMap()
                if (surrogate.isLicenseRenewable != null) {
                    isLicenseRenewable = surrogate.isLicenseRenewable
                }
            }
        }
    }
}
