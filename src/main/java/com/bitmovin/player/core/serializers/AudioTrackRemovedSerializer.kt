/*
 * Converts SourceEvent.AudioTrackRemoved to and from a structure with a single element, "track",
 * whose AudioTrack serializer is looked up at runtime. serialize writes element 0. deserialize
 * reads element indices until DECODE_DONE, rejects any index other than 0, and fails if "track"
 * never appeared.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AudioTrackRemovedSerializer : KSerializer<SourceEvent.AudioTrackRemoved> {
    /**
     * A contextual serializer is resolved from the format's SerializersModule, so an AudioTrack
     * serializer must be registered there or both directions fail.
     */
    private val trackSerializer = ContextualSerializer(AudioTrack::class)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.SourceEvent.AudioTrackRemoved"
    ) {
        // Index 0 is fixed by this being the only element; deserialize and serialize both rely on
        // it.
        element("track", trackSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioTrackRemoved {
        return decoder.decodeStructure(descriptor) {
            var audioTrack: AudioTrack? = null
            var seenTrack = false

            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        audioTrack = decodeSerializableElement(descriptor, index, trackSerializer, audioTrack)
                        seenTrack = true
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            // seenTrack is set only after a successful decode of element 0, so once this check
            // passes the !! below cannot meet a null.
            if (!seenTrack) {
                throw MissingFieldException("track", descriptor.serialName)
            }

            SourceEvent.AudioTrackRemoved(audioTrack!!)
        }
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioTrackRemoved) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, trackSerializer, value.audioTrack)
        }
    }
}
