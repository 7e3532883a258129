/*
 * Encodes and decodes an audio-track change event as a two-element structure holding the previous
 * and the new audio track. Each track goes through a contextual serializer, so one must be
 * registered for AudioTrack at runtime. Serialization writes element 0 and then element 1.
 * Deserialization reads them either sequentially or by index and records each arrival in a bit
 * mask. It throws a missing-field error if either track is absent before it builds the event.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Custom serializer for the SourceEvent.AudioTrackChanged.
 */
internal object SourceEventAudioTrackChangedSerializer : KSerializer<SourceEvent.AudioTrackChanged> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioTrackChanged"
    ) {
        // The encoded keys sourceAudio and targetAudio differ from the oldAudioTrack and
        // newAudioTrack properties they carry. Renaming them changes the wire format.
        element("sourceAudio", ContextualSerializer(AudioTrack::class, null, arrayOf()).descriptor)
        element("targetAudio", ContextualSerializer(AudioTrack::class, null, arrayOf()).descriptor)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioTrackChanged) {
        encoder.encodeStructure(descriptor) {
            // Index 0 carries the old track and index 1 the new one, and deserialize relies on
            // this same mapping.
            encodeSerializableElement(descriptor, 0, ContextualSerializer(AudioTrack::class), value.oldAudioTrack)
            encodeSerializableElement(descriptor, 1, ContextualSerializer(AudioTrack::class), value.newAudioTrack)
        }
    }

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): SourceEvent.AudioTrackChanged {
        var oldAudioTrack: AudioTrack? = null
        var newAudioTrack: AudioTrack? = null
        // Bit mask of the elements that were read
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                oldAudioTrack = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(AudioTrack::class),
                    null
                )
                newAudioTrack = decodeSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(AudioTrack::class),
                    null
                )
                // In sequential mode both elements are read in order, so the mask is set straight
                // to 3, meaning both present.
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // The current value is passed as the previous value, and it is null
                            // unless this key already appeared.
                            oldAudioTrack = decodeSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(AudioTrack::class),
                                oldAudioTrack
                            )
                            // Bit 1 marks the old track and bit 2 the new one, so both present
                            // gives 3.
                            seen = seen or 1
                        }

                        1 -> {
                            newAudioTrack = decodeSerializableElement(
                                descriptor,
                                1,
                                ContextualSerializer(AudioTrack::class),
                                newAudioTrack
                            )
                            seen = seen or 2
                        }

                        CompositeDecoder.DECODE_DONE -> break

                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }
        // Example: input with only sourceAudio gives seen 1, and 1 and 3 is 1, not 3, so a
        // missing-field error for targetAudio is thrown.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        // Both tracks have been assigned once the mask check passes, which is what the non-null
        // assertions rely on.
        return SourceEvent.AudioTrackChanged(oldAudioTrack!!, newAudioTrack!!)
    }
}
