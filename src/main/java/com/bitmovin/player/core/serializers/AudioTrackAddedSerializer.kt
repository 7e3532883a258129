/*
 * Encodes and decodes SourceEvent.AudioTrackAdded as a structure with a single "track" element at
 * index 0, which is handled by a contextual AudioTrack serializer. serialize writes that element.
 * deserialize reads it either in declared order or by index lookup, notes whether it appeared, and
 * rejects input where it is missing. Both directions share one descriptor, so element index 0
 * always means the track.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioTrackAddedSerializer : KSerializer<SourceEvent.AudioTrackAdded> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioTrackAdded") {
            // With no fallback serializer, AudioTrack must be registered in the format's
            // SerializersModule, or encoding and decoding fail.
            element("track", ContextualSerializer(AudioTrack::class, null, emptyArray()).descriptor)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioTrackAdded {
        // Declared outside the decodeStructure lambda so the missing-field check runs after the
        // structure is closed; it becomes 1 once the track has been read.
        var seenFields = 0
        val audioTrack = decoder.decodeStructure(descriptor) {
            var track: AudioTrack? = null
            // When the format promises elements in descriptor order, element 0 is read directly,
            // without the index loop.
            if (decodeSequentially()) {
                track = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(AudioTrack::class, null, emptyArray())
                )
                seenFields = 1
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    if (index == CompositeDecoder.DECODE_DONE) {
                        break
                    }
                    // Index 0 is the only element, so any other index is rejected instead of
                    // skipped.
                    if (index != 0) {
                        throw UnknownFieldException(index)
                    }
                    // A repeated "track" key decodes again, with the earlier value passed in as
                    // previousValue; seenFields stays 1.
                    track = decodeSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(AudioTrack::class, null, emptyArray()),
                        track
                    )
                    seenFields = 1
                }
            }
            track
        }
        // The "track" field is required
        if (seenFields != 1) {
            // Bit masks are compared: empty input such as {} leaves seenFields at 0, which differs
            // from the required mask 1, so a MissingFieldException naming "track" is raised.
            throwMissingFieldException(seenFields, 1, descriptor)
        }
        // Reaching here means seenFields is 1, so the track was assigned a non-null decoded value
        // and !! holds.
        return SourceEvent.AudioTrackAdded(audioTrack!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioTrackAdded) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                value.audioTrack
            )
        }
    }
}
