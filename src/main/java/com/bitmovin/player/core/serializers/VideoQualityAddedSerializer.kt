/*
 * Serializer for VideoQualityAdded with one required element, videoQuality, which is resolved
 * through ContextualSerializer with no fallback. That means a VideoQuality serializer must be
 * available from the module. Encoding always writes the element. Decoding records the elements it
 * has seen in a bit mask and throws a missing-field error if videoQuality never arrived, so the
 * final non-null assertion runs only after a value was read.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

internal object VideoQualityAddedSerializer : KSerializer<SourceEvent.VideoQualityAdded> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoQualityAdded") {
        // This element is not optional, unlike "ad" in AdFinished, so input that lacks it fails in
        // deserialize.
        element("videoQuality", ContextualSerializer(VideoQuality::class).descriptor)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoQualityAdded) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class), value.videoQuality)
        }
    }

    /**
     * throwMissingFieldException is part of the internal serialization API, so it needs this
     * opt-in.
     */
    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): SourceEvent.VideoQualityAdded {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var videoQuality: VideoQuality? = null
        // Bit mask of the elements that were read
        var seen = 0

        if (compositeDecoder.decodeSequentially()) {
            videoQuality = compositeDecoder.decodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class), null)
            // Sequential formats deliver every element in order, so bit 0 is set without checking.
            seen = 1
        } else {
            loop@ while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        videoQuality = compositeDecoder.decodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class), videoQuality)
                        // Bit 0 stands for index 0; a repeated key assigns the value again and
                        // sets the same bit.
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)

        if (seen != 1) {
            // For example, when seen is 0 and the required mask is 1, the helper compares the bits
            // and reports videoQuality as missing.
            throwMissingFieldException(seen, 1, descriptor)
        }

        // This is reached only when seen is 1, that is, after videoQuality was assigned a decoded
        // value.
        return SourceEvent.VideoQualityAdded(videoQuality!!)
    }
}
