/*
 * Converts SourceEvent.AudioChanged to and from a structure with "sourceAudio" and "targetAudio"
 * elements, mapped to oldAudioTrack and newAudioTrack respectively. Both hold an AudioTrack
 * resolved through the SerializersModule's contextual lookup, and both may be null. Yet both keys
 * are required: deserialize tracks the elements it reads in a bit mask and throws unless each one
 * appeared, so an absent key fails while an explicit null succeeds. Element indices 0 and 1 are
 * shared between the descriptor, serialize and deserialize.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioChangedSerializer : KSerializer<SourceEvent.AudioChanged> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioChanged") {
            element("sourceAudio", ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()).nullable.descriptor)
            element("targetAudio", ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()).nullable.descriptor)
        }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioChanged) {
        val compositeOutput = encoder.beginStructure(this.descriptor)
        // Null tracks are written as explicit nulls rather than omitted, which keeps the output
        // acceptable to the required-key check in deserialize.
        compositeOutput.encodeNullableSerializableElement(this.descriptor, 0, ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()), value.oldAudioTrack)
        compositeOutput.encodeNullableSerializableElement(this.descriptor, 1, ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()), value.newAudioTrack)
        compositeOutput.endStructure(this.descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioChanged {
        var oldAudioTrack: AudioTrack? = null
        var newAudioTrack: AudioTrack? = null
        // bit mask of the elements read so far
        var seen = 0
        val compositeInput = decoder.beginStructure(this.descriptor)
        if (compositeInput.decodeSequentially()) {
            oldAudioTrack = compositeInput.decodeNullableSerializableElement(this.descriptor, 0, ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()), null)
            newAudioTrack = compositeInput.decodeNullableSerializableElement(this.descriptor, 1, ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()), null)
            seen = 3
        } else {
            var reading = true
            while (reading) {
                when (val index = compositeInput.decodeElementIndex(this.descriptor)) {
                    -1 -> reading = false
                    0 -> {
                        // Passing the value read so far as the previous value means a repeated key
                        // is decoded with the earlier result available to the element serializer.
                        oldAudioTrack = compositeInput.decodeNullableSerializableElement(this.descriptor, 0, ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()), oldAudioTrack)
                        seen = seen or 1
                    }
                    1 -> {
                        newAudioTrack = compositeInput.decodeNullableSerializableElement(this.descriptor, 1, ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>()), newAudioTrack)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeInput.endStructure(this.descriptor)
        // A mask of 3 means both bits were set. Reading only "targetAudio" leaves seen at 2, so
        // the call throws and names "sourceAudio", even if the target track itself was null.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, this.descriptor)
        }
        // No non-null assertion is applied here, because either track may be null.
        return SourceEvent.AudioChanged(oldAudioTrack, newAudioTrack)
    }
}
