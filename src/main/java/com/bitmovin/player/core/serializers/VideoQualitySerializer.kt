/*
 * Serializes VideoQuality as a flat structure of nine elements: id, label, three bitrates, codec,
 * frameRate, width and height, at indices 0 to 8. serialize writes each field in index order with
 * a typed encode call, and label and codec go through nullable String encoding. deserialize reads
 * the same fields either in order or by index. It sets one mask bit per index and builds the
 * object only when all nine bits, 0x1FF, are set. The descriptor, the bit values and the index
 * constants in both methods must change together.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress("FunctionNaming")
object VideoQualitySerializer : KSerializer<VideoQuality> {
    @Suppress("LongMethod")
    override fun deserialize(decoder: Decoder): VideoQuality {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // one bit per element that has been read
        var seen = 0
        // The zero and null starting values are only placeholders. The final mask check ensures
        // every field was actually decoded before the constructor sees it.
        var id: String? = null
        var label: String? = null
        var bitrate: Int = 0
        var averageBitrate: Int = 0
        var peakBitrate: Int = 0
        var codec: String? = null
        var frameRate: Float = 0f
        var width: Int = 0
        var height: Int = 0
        // In sequential mode the format supplies all nine elements in descriptor order, so each is
        // read by its fixed index.
        if (compositeDecoder.decodeSequentially()) {
            id = compositeDecoder.decodeStringElement(descriptor, 0)
            label = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            bitrate = compositeDecoder.decodeIntElement(descriptor, 2)
            averageBitrate = compositeDecoder.decodeIntElement(descriptor, 3)
            peakBitrate = compositeDecoder.decodeIntElement(descriptor, 4)
            codec = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            frameRate = compositeDecoder.decodeFloatElement(descriptor, 6)
            width = compositeDecoder.decodeIntElement(descriptor, 7)
            height = compositeDecoder.decodeIntElement(descriptor, 8)
            // 0x1FF is 511, nine bits set to one, one for each index from 0 through 8.
            seen = 0x1FF
        } else {
            loop@while (true) {
                when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        id = compositeDecoder.decodeStringElement(descriptor, i)
                        seen =
                            seen or 0x1
                    }
                    1 -> {
                        // label is decoded as a nullable String, so an explicit null is accepted
                        // and still sets bit 0x2. The element must be present, but its value may
                        // be null. codec at bit 0x20 works the same way.
                        label =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, i, String.serializer(), label ?: null)
                        seen =
                            seen or 0x2
                    }
                    2 -> {
                        bitrate = compositeDecoder.decodeIntElement(descriptor, i)
                        seen =
                            seen or 0x4
                    }
                    3 -> {
                        averageBitrate = compositeDecoder.decodeIntElement(descriptor, i)
                        seen =
                            seen or 0x8
                    }
                    // Each numeric branch sets the next power of two, so index n always maps to
                    // bit 1 shl n. For example, peakBitrate at index 4 maps to 0x10.
                    4 -> {
                        peakBitrate = compositeDecoder.decodeIntElement(descriptor, i)
                        seen =
                            seen or 0x10
                    }
                    5 -> {
                        codec =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, i, String.serializer(), codec ?: null)
                        seen =
                            seen or 0x20
                    }
                    6 -> {
                        frameRate = compositeDecoder.decodeFloatElement(descriptor, i)
                        seen =
                            seen or 0x40
                    }
                    7 -> {
                        width = compositeDecoder.decodeIntElement(descriptor, i)
                        seen =
                            seen or 0x80
                    }
                    8 -> {
                        height = compositeDecoder.decodeIntElement(descriptor, i)
                        seen =
                            seen or 0x100
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)

        // Example: input lacking only height gives seen = 0xFF. That differs from 0x1FF, and the
        // missing bit 0x100 leads to a missing-field error naming height.
        return if (seen != 0x1FF) {
            throwMissingFieldException(seen, 0x1FF, descriptor)
        } else {
            // id is the only field needing !!. Its bit check ensures decodeStringElement assigned
            // it, while label and codec pass through as nullable.
            VideoQuality(
                id = id!!,
                label = label,
                bitrate = bitrate,
                averageBitrate = averageBitrate,
                peakBitrate = peakBitrate,
                codec = codec,
                frameRate = frameRate,
                width = width,
                height = height
            )
        }
    }

    /**
     * All nine elements are written in index order. label and codec use the nullable encoding
     * calls, so a null value is handed to the format rather than skipped here.
     */
    override fun serialize(encoder: Encoder, value: VideoQuality) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.label)
        compositeEncoder.encodeIntElement(descriptor, 2, value.bitrate)
        compositeEncoder.encodeIntElement(descriptor, 3, value.averageBitrate)
        compositeEncoder.encodeIntElement(descriptor, 4, value.peakBitrate)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.codec)
        compositeEncoder.encodeFloatElement(descriptor, 6, value.frameRate)
        compositeEncoder.encodeIntElement(descriptor, 7, value.width)
        compositeEncoder.encodeIntElement(descriptor, 8, value.height)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Every element is added as non-optional (false). This is why deserialize requires all nine,
     * including the nullable label and codec, and uses no defaults.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.media.video.quality.VideoQuality",
        null,
        9
    ).apply {
        addElement("id", false)
        addElement("label", false)
        addElement("bitrate", false)
        addElement("averageBitrate", false)
        addElement("peakBitrate", false)
        addElement("codec", false)
        addElement("frameRate", false)
        addElement("width", false)
        addElement("height", false)
    }
}
