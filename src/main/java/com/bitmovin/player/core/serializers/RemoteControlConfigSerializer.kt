/*
 * Writes a RemoteControlConfig as a flat set of string elements: every custom receiver config
 * entry, plus the receiver stylesheet URL when the map has no key of that name. The structure is
 * opened with the surrogate's descriptor, but elements are written against a descriptor built per
 * call. Deserializing throws NotImplementedError.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.casting.RemoteControlConfig
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

internal object RemoteControlConfigSerializer : KSerializer<RemoteControlConfig> {
    override fun deserialize(decoder: Decoder) = throw NotImplementedError(
        "Deserializing RemoteControlConfig not implemented",
    )

    override val descriptor: SerialDescriptor = RemoteControlConfigSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: RemoteControlConfig) = encodeConfig(encoder, value)

    @OptIn(ExperimentalSerializationApi::class)
    private fun encodeConfig(
        encoder: Encoder,
        value: RemoteControlConfig,
    ) {
        // Example: URL "u" and map {"x": "1"} give elements receiverStylesheetUrl at 0 and x at 1.
        // If the map already holds receiverStylesheetUrl, the URL field is dropped and the map's
        // value is written.
        val hasStylesheetFlagInCustomReceiverConfig = value.customReceiverConfig
            .containsKey("receiverStylesheetUrl")
        val shouldSerializeStylesheetUrlToCustomReceiverConfig = value.receiverStylesheetUrl != null &&
            !hasStylesheetFlagInCustomReceiverConfig

        // Elements are written against a descriptor built at runtime from the custom receiver config keys
        val customReceiverConfigDescriptor = buildClassSerialDescriptor("RemoteControlConfigSerializer") {
            if (shouldSerializeStylesheetUrlToCustomReceiverConfig) {
                element("receiverStylesheetUrl", String.serializer().descriptor)
            }
            value.customReceiverConfig.keys.forEach { key ->
                element(key, String.serializer().descriptor)
            }
        }

        val surrogateDescriptor = RemoteControlConfigSurrogate.serializer().descriptor
        encoder.encodeStructure(surrogateDescriptor) {
            // Both passes walk the same keys in the same order, so index i names the same element
            // in the runtime descriptor and in the writes.
            var serializerIndex = 0
            if (shouldSerializeStylesheetUrlToCustomReceiverConfig) {
                // This is non-null here because of the check when the flag was computed.
                encodeStringElement(customReceiverConfigDescriptor, serializerIndex++, value.receiverStylesheetUrl.toString())
            }
            value.customReceiverConfig.keys.forEach { key ->
                encodeStringElement(customReceiverConfigDescriptor, serializerIndex++, value.customReceiverConfig[key].toString())
            }
        }
    }
}
