/*
 * Serializer that writes and reads an AudioQualityRemoved event as a structure with one required
 * element, audioQuality, at index 0. Both directions use a contextual serializer, so the
 * AudioQuality serializer must be registered in the format's serializers module. Decoding records
 * which elements were read in a bit mask. It throws a missing-field error when audioQuality never
 * appeared. The file-level suppression lets this code use kotlinx internals such as
 * PluginGeneratedSerialDescriptor and throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioQualityRemovedSerializer : KSerializer<SourceEvent.AudioQualityRemoved> {
    /**
     * The serial name is the event's fully qualified class name. No generated serializer is
     * passed, and the single element slot is filled by addElement below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioQualityRemoved",
        null,
        1,
    ).apply {
        // false marks the element as required, and the seen check in deserialize enforces this.
        addElement("audioQuality", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioQualityRemoved {
        val input = decoder.beginStructure(descriptor)
        var audioQuality: AudioQuality? = null
        // bit mask of the elements that were read
        var seen = 0
        // A sequential decoder delivers elements in declared order without indices, so the single
        // element is read directly and marked seen.
        if (input.decodeSequentially()) {
            audioQuality = input.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(
                    AudioQuality::class,
                    null,
                    emptyArray(),
                ),
                null,
            )
            seen = 1
        } else {
            // Otherwise elements come with indices. Any unknown index throws
            // UnknownFieldException, and DECODE_DONE ends the loop.
            loop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // The value read so far is passed as the previous value, so a decoder that
                        // supports merging can combine a repeated audioQuality key.
                        audioQuality = input.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(
                                AudioQuality::class,
                                null,
                                emptyArray(),
                            ),
                            audioQuality,
                        )
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Example: input without audioQuality leaves seen at 0, so the missing-field error is
        // thrown before the !! below is reached.
        if (1 != seen) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return SourceEvent.AudioQualityRemoved(audioQuality!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioQualityRemoved) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(
                    AudioQuality::class,
                    null,
                    emptyArray(),
                ),
                value.audioQuality,
            )
        }
    }
}
