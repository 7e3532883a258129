/*
 * Converts PlayerEvent.VideoPlaybackQualityChanged to and from a two-element structure named
 * sourceQuality and targetQuality, which carry the event's oldVideoQuality and newVideoQuality.
 * Both VideoQuality values go through a contextual serializer resolved from the format's
 * serializersModule. Decoding fills two locals, tracks seen indices in a bit mask and rejects
 * input missing either element. Encoding always writes both, nulls included.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Required for throwMissingFieldException from the library's internal package.
 */
@OptIn(InternalSerializationApi::class)
internal object VideoPlaybackQualityChangedSerializer : KSerializer<PlayerEvent.VideoPlaybackQualityChanged> {
    private val videoQualitySerializer = ContextualSerializer(VideoQuality::class)

    /**
     * Wire names differ from property names: in both directions, index 0 (sourceQuality) maps to
     * oldVideoQuality and index 1 (targetQuality) maps to newVideoQuality.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.VideoPlaybackQualityChanged",
    ) {
        element("sourceQuality", videoQualitySerializer.descriptor)
        element("targetQuality", videoQualitySerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.VideoPlaybackQualityChanged {
        var oldVideoQuality: VideoQuality? = null
        var newVideoQuality: VideoQuality? = null
        // Bit n is set once element n has been decoded
        var seenFields = 0

        decoder.decodeStructure(descriptor) {
            // When the decoder guarantees declaration order, both elements are read directly and
            // both mask bits are set together.
            if (decodeSequentially()) {
                oldVideoQuality = decodeNullableSerializableElement(descriptor, 0, videoQualitySerializer, null)
                newVideoQuality = decodeNullableSerializableElement(descriptor, 1, videoQualitySerializer, null)
                seenFields = 0b11
            } else {
                // In keyed input the two elements may arrive in either order; a repeated key
                // decodes again with the earlier value passed as previousValue.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            oldVideoQuality = decodeNullableSerializableElement(
                                descriptor,
                                0,
                                videoQualitySerializer,
                                oldVideoQuality,
                            )
                            seenFields = seenFields or 0b01
                        }
                        1 -> {
                            newVideoQuality = decodeNullableSerializableElement(
                                descriptor,
                                1,
                                videoQualitySerializer,
                                newVideoQuality,
                            )
                            seenFields = seenFields or 0b10
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Example: input carrying only targetQuality leaves seenFields at 0b10, which fails the
        // check, and the exception names sourceQuality as missing. An element that is present with
        // a null value still sets its bit and passes.
        if ((seenFields and 0b11) != 0b11) {
            throwMissingFieldException(seenFields, 0b11, descriptor)
        }

        // Either quality may still be null here if the input held an explicit null for it.
        return PlayerEvent.VideoPlaybackQualityChanged(
            oldVideoQuality = oldVideoQuality,
            newVideoQuality = newVideoQuality,
        )
    }

    /**
     * Both elements are written even when null, so the output always contains both names.
     */
    override fun serialize(encoder: Encoder, value: PlayerEvent.VideoPlaybackQualityChanged) {
        encoder.encodeStructure(descriptor) {
            with(value) {
                encodeNullableSerializableElement(descriptor, 0, videoQualitySerializer, oldVideoQuality)
                encodeNullableSerializableElement(descriptor, 1, videoQualitySerializer, newVideoQuality)
            }
        }
    }
}
