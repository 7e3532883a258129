/*
 * Converts SourceEvent.VideoQualitiesChanged to and from a structure of two lists,
 * oldVideoQualities and newVideoQualities, whose items are VideoQuality values resolved through
 * the format's contextual serializers. Decoding collects the lists into locals and records seen
 * indices in a bit mask, rejecting input that lacks either list. Encoding writes both lists in
 * index order. Unlike the single-quality event, these lists are decoded and encoded as non-null
 * values.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Required for throwMissingFieldException, which is internal library API.
 */
@OptIn(InternalSerializationApi::class)
internal object VideoQualitiesChangedSerializer : KSerializer<SourceEvent.VideoQualitiesChanged> {
    /**
     * ListSerializer wraps the contextual item serializer, so every list item is looked up in the
     * serializersModule at call time, and an empty list encodes as an empty collection.
     */
    private val videoQualityListSerializer = ListSerializer(ContextualSerializer(VideoQuality::class))

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.VideoQualitiesChanged",
    ) {
        // Both elements share the same list serializer and its descriptor, so they differ only by
        // name and index.
        element("oldVideoQualities", videoQualityListSerializer.descriptor)
        element("newVideoQualities", videoQualityListSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.VideoQualitiesChanged {
        var oldVideoQualities: List<VideoQuality>? = null
        var newVideoQualities: List<VideoQuality>? = null
        // Bit n is set once element n has been decoded
        var seenFields = 0

        decoder.decodeStructure(descriptor) {
            // Sequential decoding reads both lists by fixed index and marks both bits at once.
            if (decodeSequentially()) {
                oldVideoQualities = decodeSerializableElement(descriptor, 0, videoQualityListSerializer, null)
                newVideoQualities = decodeSerializableElement(descriptor, 1, videoQualityListSerializer, null)
                seenFields = 0b11
            } else {
                // Keyed decoding accepts the two lists in any order; a repeated key passes the
                // earlier list to the list deserializer as previousValue.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            oldVideoQualities = decodeSerializableElement(
                                descriptor,
                                0,
                                videoQualityListSerializer,
                                oldVideoQualities,
                            )
                            seenFields = seenFields or 0b01
                        }
                        1 -> {
                            newVideoQualities = decodeSerializableElement(
                                descriptor,
                                1,
                                videoQualityListSerializer,
                                newVideoQualities,
                            )
                            seenFields = seenFields or 0b10
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Example: with only oldVideoQualities present, seenFields is 0b01, so the check fails and
        // newVideoQualities is reported missing.
        if ((seenFields and 0b11) != 0b11) {
            throwMissingFieldException(seenFields, 0b11, descriptor)
        }

        // After the check both bits are set, and each bit is set only after a non-null
        // decodeSerializableElement result, so requireNotNull only narrows the types here.
        return SourceEvent.VideoQualitiesChanged(
            oldVideoQualities = requireNotNull(oldVideoQualities),
            newVideoQualities = requireNotNull(newVideoQualities),
        )
    }

    /**
     * Both lists are always written whole, in index order, with no element skipped.
     */
    override fun serialize(encoder: Encoder, value: SourceEvent.VideoQualitiesChanged) {
        encoder.encodeStructure(descriptor) {
            with(value) {
                encodeSerializableElement(descriptor, 0, videoQualityListSerializer, oldVideoQualities)
                encodeSerializableElement(descriptor, 1, videoQualityListSerializer, newVideoQualities)
            }
        }
    }
}
