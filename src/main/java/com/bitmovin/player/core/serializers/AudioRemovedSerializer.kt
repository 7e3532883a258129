/*
 * Encodes and decodes the AudioRemoved source event as two required elements: the removed audio
 * track and a time value. The track goes through a contextual serializer, so the encoder's or
 * decoder's serializers module must supply a serializer for AudioTrack at runtime, while time is a
 * plain double. Decoding uses a two-bit mask, bit 1 for the track and bit 2 for the time, and
 * builds the event only when both are set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object AudioRemovedSerializer : KSerializer<SourceEvent.AudioRemoved> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioRemoved",
        null,
        2,
    ).apply {
        // The key is "track" even though serialize reads value.audioTrack, so renaming the
        // property does not change the encoded key.
        addElement("track", false)
        addElement("time", false)
    }

    @Suppress("LocalVariableName")
    override fun deserialize(decoder: Decoder): SourceEvent.AudioRemoved {
        val composite = decoder.beginStructure(descriptor)
        var track_param: AudioTrack? = null
        var time_param: Double? = null
        // Bit n is set once element n has been decoded
        var seen = 0

        if (composite.decodeSequentially()) {
            // ContextualSerializer looks up AudioTrack in the format's serializers module, and
            // since no fallback is given, decoding fails if none is registered.
            track_param = composite.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                null,
            )
            time_param = composite.decodeDoubleElement(descriptor, 1)
            // 3 is both bits set, marking track and time as read.
            seen = 3
        } else {
            do {
                when (val i = composite.decodeElementIndex(descriptor)) {
                    0 -> {
                        track_param = composite.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(AudioTrack::class, null, emptyArray()),
                            track_param,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        time_param = composite.decodeDoubleElement(descriptor, 1)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(i)
                }
            } while (true)
        }
        composite.endStructure(descriptor)
        // Example: a payload carrying only "time" gives seen = 2, and 2 and 3 = 2, which is not 3,
        // so the missing-field exception reports "track".
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        return SourceEvent.AudioRemoved(
            track_param!!,
            time_param!!,
        )
    }

    /**
     * Encodes the track before the time to match indices 0 and 1 in the descriptor, using the same
     * contextual lookup as decoding.
     */
    override fun serialize(encoder: Encoder, value: SourceEvent.AudioRemoved) = encoder.run {
        beginStructure(descriptor).run {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                value.audioTrack,
            )
            encodeDoubleElement(descriptor, 1, value.time)
            endStructure(descriptor)
        }
    }
}
