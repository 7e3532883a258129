/*
 * Serializes an AdBreak by copying four of its properties into an AdBreakSurrogate and writing
 * that with the surrogate's generated serializer, so the output takes the surrogate's shape.
 * Decoding always throws. Subclasses pass the class whose qualified name becomes the descriptor's
 * serial name.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdBreak
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.reflect.KClass

/**
 * Encodes an [AdBreak] through [AdBreakSurrogate]. Deserializing is not supported.
 */
internal abstract class AdBreakSerializer(serializedClass: KClass<*>) : KSerializer<AdBreak> {

    /**
     * Nests the surrogate's descriptor under the given class name; a class with no qualified name
     * yields the serial name "null".
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(serializedClass.qualifiedName.toString(), AdBreakSurrogate.serializer().descriptor)

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing AdBreak not implemented")
    }

    override fun serialize(encoder: Encoder, value: AdBreak) {
        val surrogate = AdBreakSurrogate(
            id = value.id,
            scheduleTime = value.scheduleTime,
            ads = value.ads,
            replaceContentDuration = value.replaceContentDuration,
        )
        encoder.encodeSerializableValue(AdBreakSurrogate.serializer(), surrogate)
    }
}
