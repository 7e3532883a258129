/*
 * Converts SourceEvent.AudioAdded to and from a structure with two required elements. The "track"
 * element is encoded by whatever serializer the active SerializersModule registers for AudioTrack,
 * and the "time" element is a double. Serialize writes both elements in declared order.
 * Deserialize accepts either sequential decoding or keyed decoding in any order, records each
 * element it reads in a bit mask, and rejects input missing either element before building the
 * event.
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
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioAddedSerializer : KSerializer<SourceEvent.AudioAdded> {
    /**
     * Element order here fixes the indices 0 and 1 used by both serialize and deserialize, so
     * reordering elements means changing those indices everywhere.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioAdded") {
            element("track", ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()).descriptor)
            element<Double>("time")
        }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioAdded) {
        val compositeOutput = encoder.beginStructure(this.descriptor)
        // The contextual serializer resolves AudioTrack through the encoder's SerializersModule at
        // runtime with no fallback, so encoding fails if the module registers none.
        compositeOutput.encodeSerializableElement(this.descriptor, 0, ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()), value.audioTrack)
        compositeOutput.encodeDoubleElement(this.descriptor, 1, value.time)
        compositeOutput.endStructure(this.descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioAdded {
        var audioTrack: AudioTrack? = null
        var time = 0.0
        // bit mask of the elements read so far
        var seen = 0
        val compositeInput = decoder.beginStructure(this.descriptor)
        if (compositeInput.decodeSequentially()) {
            audioTrack = compositeInput.decodeSerializableElement(this.descriptor, 0, ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()), null)
            time = compositeInput.decodeDoubleElement(this.descriptor, 1)
            seen = 3
        } else {
            var reading = true
            while (reading) {
                when (val index = compositeInput.decodeElementIndex(this.descriptor)) {
                    -1 -> reading = false
                    0 -> {
                        audioTrack = compositeInput.decodeSerializableElement(this.descriptor, 0, ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()), audioTrack)
                        seen = seen or 1
                    }
                    1 -> {
                        time = compositeInput.decodeDoubleElement(this.descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeInput.endStructure(this.descriptor)
        // Bit 0 marks "track" and bit 1 marks "time". For input holding only "time", seen is 2,
        // and 2 and 3 is 2, so the call throws and reports "track" as missing. The 0.0 initial
        // time is therefore never used as a silent default.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, this.descriptor)
        }
        return SourceEvent.AudioAdded(audioTrack!!, time)
    }
}
