/*
 * Handles PlayerEvent.Inactive as a structure with no elements. serialize emits only the opening
 * and closing of the structure. deserialize checks that nothing lies between them and then returns
 * a freshly built event.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("FunctionNaming")
object InactiveSerializer : KSerializer<PlayerEvent.Inactive> {
    @Suppress("LongMethod")
    override fun deserialize(decoder: Decoder): PlayerEvent.Inactive {
        decoder.beginStructure(descriptor).run {
            // The descriptor declares zero elements, so in index-driven mode any reported index
            // throws UnknownFieldException. The sequential path needs no reads at all.
            if (!decodeSequentially()) {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            endStructure(descriptor)
        }
        // No decoded state feeds the result, so every successful decode yields an equivalent new
        // instance.
        return PlayerEvent.Inactive()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Inactive) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Inactive",
        null,
        0
    )
}
