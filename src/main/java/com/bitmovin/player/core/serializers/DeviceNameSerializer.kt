/*
 * Encodes DeviceDescription.DeviceName as a structure with one required string element, name, at
 * index 0, and decodes it back. deserialize reads either sequentially or by index lookup and
 * records in a bit mask whether name was seen. After closing the structure, it fails if name was
 * never read. serialize writes the single element between beginStructure and endStructure.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.DeviceDescription
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object DeviceNameSerializer : KSerializer<DeviceDescription.DeviceName> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.DeviceDescription.DeviceName", null, 1).apply {
            // Passing false marks name as not optional; deserialize enforces this through its
            // bit-mask check.
            addElement("name", false)
        }

    override fun deserialize(decoder: Decoder): DeviceDescription.DeviceName {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var name: String? = null
        // Bit mask of the elements read so far
        var required0 = 0
        // In sequential mode elements arrive in descriptor order, so index 0 is read directly with
        // no index loop.
        if (compositeDecoder.decodeSequentially()) {
            name = compositeDecoder.decodeStringElement(descriptor, 0)
            required0 = 1
        } else {
            // Reads indices until DECODE_DONE. A repeated name overwrites the earlier value, and
            // any index other than 0 is rejected.
            while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break

                    0 -> {
                        name = compositeDecoder.decodeStringElement(descriptor, index)
                        required0 = 1
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Bit 0 is the only required bit, so the full mask is 1. A structure without name leaves
        // 0, which is reported as a missing field.
        if (required0 != 1) {
            throwMissingFieldException(required0, 1, descriptor)
        }
        // The mask check above guarantees name was assigned a decoded String, so requireNotNull
        // passes.
        return DeviceDescription.DeviceName(name = requireNotNull(name))
    }

    override fun serialize(encoder: Encoder, value: DeviceDescription.DeviceName) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.name)
        compositeEncoder.endStructure(descriptor)
    }
}
