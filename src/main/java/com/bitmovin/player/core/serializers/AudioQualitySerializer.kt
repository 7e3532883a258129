/*
 * Hand-written kotlinx.serialization serializer for AudioQuality that maps its six constructor
 * values to indexed elements: id, label, bitrate, averageBitrate, peakBitrate and codec. The
 * descriptor fixes each element's index. Both deserialize and serialize address elements by those
 * same indices, so the addElement order, the decode branches and the encode calls must change
 * together. Decoding collects values into nullable locals and records each decoded index in a bit
 * mask. It builds AudioQuality only once the mask shows all six were present. The file-level
 * suppressions let the code use the library's internal descriptor and missing-field helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.media.audio.quality.AudioQuality

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object AudioQualitySerializer : KSerializer<AudioQuality> {

    /**
     * The serial name is the class's fully qualified name, and the count 6 must equal the number
     * of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.media.audio.quality.AudioQuality",
        null,
        6,
    ).apply {
        // Every element is added with isOptional false, so even the nullable label and codec must
        // appear in the input, possibly as null, for the mask check to pass.
        addElement("id", false)
        addElement("label", false)
        addElement("bitrate", false)
        addElement("averageBitrate", false)
        addElement("peakBitrate", false)
        addElement("codec", false)
    }

    @Suppress("LocalVariableName", "ComplexMethod")
    override fun deserialize(decoder: Decoder): AudioQuality {
        val composite = decoder.beginStructure(descriptor)
        var id_param: String? = null
        var label_param: String? = null
        var bitrate_param: Int? = null
        var averageBitrate_param: Int? = null
        var peakBitrate_param: Int? = null
        var codec_param: String? = null
        // Bit n is set once element n has been decoded
        var seen = 0

        // Formats that answer true promise every element in index order. Each element is then read
        // once by fixed index, and the mask is set to all six bits (0x3f) at once.
        if (composite.decodeSequentially()) {
            id_param = composite.decodeStringElement(descriptor, 0)
            label_param = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            bitrate_param = composite.decodeIntElement(descriptor, 2)
            averageBitrate_param = composite.decodeIntElement(descriptor, 3)
            peakBitrate_param = composite.decodeIntElement(descriptor, 4)
            codec_param = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            seen = 0x3f
        } else {
            // Otherwise keys may come in any order and any may be absent, so the loop reads
            // indices until DECODE_DONE and ORs in one bit per element.
            do {
                when (val i = composite.decodeElementIndex(descriptor)) {
                    0 -> {
                        id_param = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 0x01
                    }
                    1 -> {
                        // The value read so far is passed as the previous value, so a repeated key
                        // is decoded with the earlier result available.
                        label_param = composite.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            String.serializer(),
                            label_param,
                        )
                        seen = seen or 0x02
                    }
                    2 -> {
                        bitrate_param = composite.decodeIntElement(descriptor, 2)
                        seen = seen or 0x04
                    }
                    3 -> {
                        averageBitrate_param = composite.decodeIntElement(descriptor, 3)
                        seen = seen or 0x08
                    }
                    4 -> {
                        peakBitrate_param = composite.decodeIntElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        codec_param = composite.decodeNullableSerializableElement(
                            descriptor,
                            5,
                            String.serializer(),
                            codec_param,
                        )
                        seen = seen or 0x20
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(i)
                }
            } while (true)
        }
        composite.endStructure(descriptor)
        // Example: input with only id and bitrate leaves seen = 0x01 or 0x04 = 0x05. That differs
        // from 0x3f, so a missing-field exception is thrown naming the absent elements.
        if ((seen and 0x3f) != 0x3f) {
            throwMissingFieldException(seen, 0x3f, descriptor)
        }

        // The !! operators hold here because the mask check guarantees the non-null elements were
        // decoded, while label and codec may legitimately stay null.
        return AudioQuality(
            id_param!!,
            label_param,
            bitrate_param!!,
            averageBitrate_param!!,
            peakBitrate_param!!,
            codec_param,
        )
    }

    /**
     * Writes all six elements in descriptor order, including a null label or codec, which matches
     * decoding treating every element as required.
     */
    override fun serialize(encoder: Encoder, value: AudioQuality) = encoder.run {
        beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.id)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.label)
            encodeIntElement(descriptor, 2, value.bitrate)
            encodeIntElement(descriptor, 3, value.averageBitrate)
            encodeIntElement(descriptor, 4, value.peakBitrate)
            encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.codec)
            endStructure(descriptor)
        }
    }
}
