/*
 * Converts SourceEvent.SubtitleAdded to and from a structured format as an object with one
 * required element, subtitle. Its SubtitleTrack value goes through a contextual serializer
 * resolved from the format's serializers module. Decoding reads that element either sequentially
 * or by index and marks it in a bit field. It fails with a missing-field error if the element
 * never appeared, while encoding always writes it.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object SubtitleAddedSerializer : KSerializer<SourceEvent.SubtitleAdded> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.SourceEvent.SubtitleAdded",
        generatedSerializer = null,
        elementsCount = 1,
    ).apply {
        // Marked non-optional, so input lacking subtitle is rejected after decoding.
        addElement("subtitle", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleAdded {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)

        var subtitleTrack: SubtitleTrack? = null
        // One bit per element that was present in the input
        var bitField = 0

        // In sequential mode the single element is read directly and counted as present.
        if (composite.decodeSequentially()) {
            subtitleTrack = composite.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                null,
            )
            bitField = 0x01
        } else {
            // In indexed mode only index 0 is accepted. Any other index throws
            // UnknownFieldException, and a repeated subtitle key is decoded again with the
            // previous track passed in.
            loop@ while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        subtitleTrack = composite.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                            subtitleTrack,
                        )
                        bitField = 0x01
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        composite.endStructure(descriptor)

        // If bitField is still 0, no subtitle element was seen, and the exception names the
        // missing field from the descriptor.
        if (bitField != 0x01) {
            throwMissingFieldException(bitField, 0x01, descriptor)
        }

        // Reaching this point means element 0 was decoded, which is what the non-null assertion
        // relies on.
        return SourceEvent.SubtitleAdded(
            subtitleTrack = subtitleTrack!!,
        )
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleAdded) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        // No default exists for the track, so it is written unconditionally, which keeps the
        // output readable by the required-field check in deserialize.
        composite.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
            value.subtitleTrack,
        )

        composite.endStructure(descriptor)
    }
}
