/*
 * Converts a VideoDownloadQualityChanged event to and from a two-element structure holding the old
 * and new VideoQuality, each handled through a contextual serializer so the format's serializers
 * module supplies the actual VideoQuality serializer. Encoding writes the old quality at index 0
 * and the new one at index 1. Decoding reads them back by index, records which were seen in a bit
 * mask and rejects input missing either one before building the event.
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
object VideoDownloadQualityChangedSerializer : KSerializer<SourceEvent.VideoDownloadQualityChanged> {
    /**
     * Element order here fixes the indices used by both serialize and deserialize: sourceQuality
     * is 0 and targetQuality is 1.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoDownloadQualityChanged") {
            element(
                "sourceQuality",
                ContextualSerializer(VideoQuality::class)
                    .descriptor,
            )
            element(
                "targetQuality",
                ContextualSerializer(VideoQuality::class)
                    .descriptor,
            )
        }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoDownloadQualityChanged) {
        encodeQualityChange(encoder, value)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.VideoDownloadQualityChanged {
        var sourceQuality: VideoQuality? = null
        var targetQuality: VideoQuality? = null
        // bit mask of the elements that have been read
        var readElements = 0

        decoder.decodeStructure(descriptor) {
            // Formats that guarantee elements arrive in declaration order allow both elements to
            // be read directly, without asking for indices.
            if (decodeSequentially()) { // sequential decoding protocol
                sourceQuality = decodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(VideoQuality::class),
                    null,
                )
                targetQuality = decodeNullableSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(VideoQuality::class),
                    null,
                )
                // Both bits are set because sequential decoding always reads both elements.
                readElements = 3
            } else {
                while (true) {
                    // Elements may arrive in any order; each known index stores its value and sets
                    // its bit, and a repeated index passes the earlier value in as the previous
                    // one.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            sourceQuality =
                                decodeNullableSerializableElement(
                                    descriptor,
                                    0,
                                    ContextualSerializer(VideoQuality::class),
                                    sourceQuality,
                                )
                            readElements = readElements or 1
                        }

                        1 -> {
                            targetQuality =
                                decodeNullableSerializableElement(
                                    descriptor,
                                    1,
                                    ContextualSerializer(VideoQuality::class),
                                    targetQuality,
                                )
                            readElements = readElements or 2
                        }

                        // Stops when the decoder reports no more elements; an index other than 0
                        // or 1, such as 5, raises UnknownFieldException.
                        CompositeDecoder.DECODE_DONE -> break

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Both values are nullable, so presence is checked through the mask rather than by null:
        // if only targetQuality was read the mask is 2, and 2 and 3 gives 2, so the missing-field
        // error is thrown.
        if ((readElements and 3) != 3) {
            throwMissingFieldException(readElements, 3, descriptor)
        }

        return SourceEvent.VideoDownloadQualityChanged(sourceQuality, targetQuality)
    }

    private fun encodeQualityChange(
        encoder: Encoder,
        value: SourceEvent.VideoDownloadQualityChanged,
    ) {
        encoder.encodeStructure(descriptor) {
            // Indices must match the descriptor: the old quality goes to element 0 and the new
            // quality to element 1, which deserialize reads back as sourceQuality and
            // targetQuality.
            this.encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(VideoQuality::class),
                value.oldVideoQuality,
            )
            this.encodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(VideoQuality::class),
                value.newVideoQuality,
            )
        }
    }
}
