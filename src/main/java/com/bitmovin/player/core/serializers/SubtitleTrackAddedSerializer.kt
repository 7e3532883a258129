/*
 * Encodes and decodes SourceEvent.SubtitleTrackAdded as a one-element kotlinx.serialization
 * structure whose element "subtitle" carries the added SubtitleTrack. The track goes through a
 * contextual serializer, so the active format's serializers module must provide one. The decoding
 * side handles sequential and indexed decoders, records whether the element was read, and throws
 * when it was not. The track is handled as non-null in both directions.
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
object SubtitleTrackAddedSerializer : KSerializer<SourceEvent.SubtitleTrackAdded> {
    /**
     * This is a contextual lookup: the concrete SubtitleTrack serializer comes from the
     * serializers module at encode or decode time.
     */
    private val trackSerializer = ContextualSerializer(SubtitleTrack::class)

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.SubtitleTrackAdded",
        null,
        1,
    ).apply {
        addElement("subtitle", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleTrackAdded {
        val composite = decoder.beginStructure(descriptor)
        var track: SubtitleTrack? = null
        // Bit mask of the elements that were read
        var seen = 0
        // With a sequential decoder, the only element is guaranteed present at index 0, so it is
        // decoded directly and the flag is set.
        if (composite.decodeSequentially()) {
            track = composite.decodeSerializableElement(descriptor, 0, trackSerializer, null)
            seen = 1
        } else {
            var reading = true
            while (reading) {
                // With an indexed decoder, the loop runs until DECODE_DONE. Index 0 stores the
                // track, and a second occurrence overwrites the first; any other index is
                // rejected.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        track = composite.decodeSerializableElement(descriptor, 0, trackSerializer, track)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Input without the "subtitle" element leaves seen at 0, so the missing-field exception
        // fires before the track is ever dereferenced.
        if (1 != seen) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The !! is backed by the check above: seen is 1 only if decodeSerializableElement
        // returned a non-null SubtitleTrack.
        return SourceEvent.SubtitleTrackAdded(track!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleTrackAdded) = encoder.encodeStructure(descriptor) {
        // The event's subtitleTrack becomes element 0, "subtitle", matching the index deserialize
        // expects.
        encodeSerializableElement(descriptor, 0, trackSerializer, value.subtitleTrack)
    }
}
