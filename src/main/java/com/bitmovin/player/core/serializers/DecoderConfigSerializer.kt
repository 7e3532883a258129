/*
 * Encodes DecoderConfig as an empty structure, because none of its properties are written.
 * Decoding accepts only a structure with no elements and always produces DecoderConfig(null).
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.decoder.DecoderConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object DecoderConfigSerializer : KSerializer<DecoderConfig> {
    /**
     * Class descriptor with no elements, named after the Java class name of DecoderConfig.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(DecoderConfig::class.java.name)

    override fun deserialize(decoder: Decoder): DecoderConfig {
        return decoder.decodeStructure(descriptor) {
            // When decoding is not sequential, the first index read must be DECODE_DONE; any
            // element index means the input has a field this descriptor lacks, so
            // UnknownFieldException is thrown.
            if (!decodeSequentially()) {
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) {
                    throw UnknownFieldException(index)
                }
            }
            DecoderConfig(null)
        }
    }

    override fun serialize(encoder: Encoder, value: DecoderConfig) {
        encoder.encodeStructure(descriptor) {
            // Do nothing, since there are no serializable properties in [DecoderConfig]
        }
    }
}
