/*
 * Serializes SourceEvent.VideoQualityRemoved as a structure with one element, videoQuality. That
 * element is delegated to whatever VideoQuality serializer the format's serializers module
 * registers contextually. deserialize reads it either sequentially or by index, marks its arrival
 * in a one-bit mask, and refuses to build the event unless that bit is set. serialize writes the
 * same index 0 element through the same contextual lookup, so both directions agree on shape and
 * serializer.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress("FunctionNaming")
object VideoQualityRemovedSerializer : KSerializer<SourceEvent.VideoQualityRemoved> {
    @Suppress("LongMethod")
    override fun deserialize(decoder: Decoder): SourceEvent.VideoQualityRemoved {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // one bit per element that has been read
        var seen = 0
        var videoQuality: VideoQuality? = null
        // Sequential formats deliver the lone element at index 0, so it is read directly with no
        // previous value and the mask is set to 0x1.
        if (compositeDecoder.decodeSequentially()) {
            videoQuality = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(VideoQuality::class, null, emptyArray()),
                null
            )
            seen = 0x1
        } else {
            loop@ while (true) {
                when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // A repeated index 0 passes the earlier decoded quality as the previous
                        // value, and the new result becomes the one kept.
                        videoQuality = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            i,
                            ContextualSerializer(VideoQuality::class, null, emptyArray()),
                            videoQuality ?: null
                        )
                        seen =
                            seen or 0x1
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)

        // Example: an empty structure leaves seen at 0, which is not 0x1, so a missing-field error
        // naming videoQuality is thrown. Otherwise the !! is backed by the assignment that set the
        // bit.
        return if (seen != 0x1) {
            throwMissingFieldException(seen, 0x1, descriptor)
        } else {
            SourceEvent.VideoQualityRemoved(
                videoQuality = videoQuality!!
            )
        }
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoQualityRemoved) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(VideoQuality::class, null, emptyArray()),
            value.videoQuality
        )
        compositeEncoder.endStructure(descriptor)
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.VideoQualityRemoved",
        null,
        1
    ).apply {
        // The element is non-optional (false), matching the requirement that deserialize receive
        // it.
        addElement("videoQuality", false)
    }
}
