/*
 * Converts SourceEvent.SubtitleRemoved to and from a one-element structure whose element
 * "subtitle" holds the event's SubtitleTrack. The track is encoded with a contextual serializer
 * taken from the format's serializers module. deserialize reads the element in sequential or
 * indexed mode, notes whether it arrived, and fails if it did not. Unlike the nullable
 * audio-quality elements, the track is read and written as non-null.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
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

@OptIn(InternalSerializationApi::class)
object SubtitleRemovedSerializer : KSerializer<SourceEvent.SubtitleRemoved> {
    /**
     * The SubtitleTrack serializer is looked up in the encoder's or decoder's serializers module
     * on each call.
     */
    private val trackSerializer = ContextualSerializer(SubtitleTrack::class)

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.SubtitleRemoved",
        null,
        1,
    ).apply {
        addElement("subtitle", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleRemoved {
        val composite = decoder.beginStructure(descriptor)
        var track: SubtitleTrack? = null
        // Bit mask of the elements that were read
        var seen = 0
        if (composite.decodeSequentially()) {
            // A sequential decoder guarantees that the single element is at index 0, so it is read
            // directly and marked as seen.
            track = composite.decodeSerializableElement(descriptor, 0, trackSerializer, null)
            seen = 1
        } else {
            var reading = true
            while (reading) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // A repeated element replaces the earlier value. A plain assignment to 1
                        // is enough because the mask has only one bit.
                        track = composite.decodeSerializableElement(descriptor, 0, trackSerializer, track)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // If the element is absent, seen stays 0 and a missing-field exception names "subtitle",
        // so the !! below is reached only after a track has been decoded.
        if (1 != seen) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // track cannot be null here: seen becomes 1 only after decodeSerializableElement returned
        // a non-null SubtitleTrack.
        return SourceEvent.SubtitleRemoved(track!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleRemoved) = encoder.encodeStructure(descriptor) {
        // subtitleTrack is written at index 0, the same index deserialize reads.
        encodeSerializableElement(descriptor, 0, trackSerializer, value.subtitleTrack)
    }
}
