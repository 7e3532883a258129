/*
 * Converts SourceEvent.AudioQualityAdded to and from a structure with one required element,
 * "audioQuality". The AudioQuality value goes through a contextual serializer, so its own format
 * comes from the serializers module of the encoder or decoder in use. serialize writes element 0
 * between beginStructure and endStructure. deserialize reads the element either in one sequential
 * step or through an index loop, records in a bit mask whether it was seen, and rejects input that
 * lacks it.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object AudioQualityAddedSerializer : KSerializer<SourceEvent.AudioQualityAdded> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.SourceEvent.AudioQualityAdded",
        generatedSerializer = null,
        elementsCount = 1
    ).apply {
        // Index 0 is bound to this name, and both methods below address the element only by that
        // index.
        addElement(name = "audioQuality", isOptional = false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioQualityAdded {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var audioQuality: AudioQuality? = null

        // Bit mask of the elements seen, where bit 0 stands for audioQuality; the check after
        // decoding requires exactly the value 1.
        var localCount = 0
        // A format that decodes sequentially delivers elements in descriptor order, so the single
        // element is read directly and counted as present without asking for indices.
        if (compositeDecoder.decodeSequentially()) {
            audioQuality = compositeDecoder.decodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                deserializer = ContextualSerializer(AudioQuality::class, null, arrayOf()),
                previousValue = null
            )
            localCount = 1
        } else {
            loop@ while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // If the key appears twice, it is decoded again with the earlier value as
                    // previousValue; OR-ing bit 0 keeps localCount at 1.
                    0 -> run {
                        audioQuality = compositeDecoder.decodeSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = ContextualSerializer(AudioQuality::class, null, arrayOf()),
                            previousValue = audioQuality
                        ) as AudioQuality?
                        localCount = localCount or (1 shl 0)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the presence check, so a missing field is reported only
        // after the decoder has consumed the whole object.
        compositeDecoder.endStructure(descriptor)
        // Example: the empty input {} never sets bit 0, so localCount stays 0, 1 != 0, and the
        // exception names audioQuality from the descriptor.
        if (1 != localCount) throwMissingFieldException(localCount, 1, descriptor)
        return SourceEvent.AudioQualityAdded(audioQuality = audioQuality!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioQualityAdded) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // No fallback serializer is given, so encoding works only if the format's serializers
        // module provides one for AudioQuality.
        compositeEncoder.encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = ContextualSerializer(AudioQuality::class, null, arrayOf()),
            value = value.audioQuality
        )
        compositeEncoder.endStructure(descriptor)
    }
}
