/*
 * Handles the Unloaded source event, which carries no data, as a structure with zero elements.
 * Serializing opens and closes an empty structure. Deserializing only checks that the input holds
 * no fields, then returns a fresh event.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object SourceUnloadedSerializer : KSerializer<SourceEvent.Unloaded> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.Unloaded",
        null,
        0
    )

    override fun deserialize(decoder: Decoder): SourceEvent.Unloaded {
        val composite = decoder.beginStructure(descriptor)
        // With zero elements declared, the first index must already be DECODE_DONE; any other
        // index is reported as an unknown field.
        if (!composite.decodeSequentially()) {
            val index = composite.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return SourceEvent.Unloaded()
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.Unloaded) {
        // An empty structure, such as {} in JSON, is written instead of nothing, which keeps the
        // begin/end pairing that deserialize expects.
        encoder.encodeStructure(descriptor) {}
    }
}
