/*
 * Converts SourceEvent.VideoQualityChanged to and from a structure with two VideoQuality elements.
 * Index 0 is serialized as sourceQuality from oldVideoQuality, and index 1 as targetQuality from
 * newVideoQuality. deserialize reads either protocol into two locals while tracking a two-bit
 * mask. It builds the event only when both qualities arrived. Both directions share a contextual
 * serializer for VideoQuality.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality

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
internal object VideoQualityChangedSerializer : KSerializer<SourceEvent.VideoQualityChanged> {
    /**
     * With no fallback, a VideoQuality serializer must be registered contextually in the format's
     * serializers module, or using this serializer fails.
     */
    private val qualitySerializer = ContextualSerializer(
        serializableClass = VideoQuality::class,
        fallbackSerializer = null,
        typeArgumentsSerializers = emptyArray()
    )

    /**
     * The serial names differ from the property names: sourceQuality carries the old quality and
     * targetQuality the new one.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoQualityChanged") {
            element("sourceQuality", qualitySerializer.descriptor)
            element("targetQuality", qualitySerializer.descriptor)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.VideoQualityChanged {
        var oldQuality: VideoQuality? = null
        var newQuality: VideoQuality? = null
        // Bit 1 means sourceQuality was read and bit 2 means targetQuality was read.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // sequence decoding protocol
                oldQuality = decodeSerializableElement(descriptor, 0, qualitySerializer)
                newQuality = decodeSerializableElement(descriptor, 1, qualitySerializer)
                // Sequential decoding reads both elements, so both bits are set at once.
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // Keys may arrive in any order; repeated keys pass the earlier value
                            // back to the decoder.
                            oldQuality = decodeSerializableElement(descriptor, 0, qualitySerializer, oldQuality)
                            seen = seen or 1
                        }
                        1 -> {
                            newQuality = decodeSerializableElement(descriptor, 1, qualitySerializer, newQuality)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // both elements are required
        if (3 != (seen and 3)) {
            // For example, only targetQuality present gives seen = 2, and decoding fails here
            // naming the missing element.
            throwMissingFieldException(seen, 3, descriptor)
        }

        // Both non-null assertions rely on the mask check above, since each bit is set only after
        // its value is assigned.
        return SourceEvent.VideoQualityChanged(oldQuality!!, newQuality!!)
    }

    /**
     * The write order and indices must match the descriptor so the sequential decoding path reads
     * them back correctly.
     */
    override fun serialize(encoder: Encoder, value: SourceEvent.VideoQualityChanged) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, qualitySerializer, value.oldVideoQuality)
            encodeSerializableElement(descriptor, 1, qualitySerializer, value.newVideoQuality)
        }
    }
}
