/*
 * Serializes LoadErrorFallbackConfig.Custom as an empty structure with no elements, so none of the
 * instance's data is written. Deserialization reads that empty structure, rejects any element it
 * finds, and returns a new Custom.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.LoadErrorFallbackConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CustomLoadErrorFallbackConfigSerializer : KSerializer<LoadErrorFallbackConfig.Custom> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.LoadErrorFallbackConfig.Custom")

    override fun serialize(encoder: Encoder, value: LoadErrorFallbackConfig.Custom) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LoadErrorFallbackConfig.Custom {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The descriptor has no elements, so any element index is unknown
        if (!compositeDecoder.decodeSequentially()) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The returned Custom always receives null as its constructor argument, because the
        // structure carries no data.
        return LoadErrorFallbackConfig.Custom(null)
    }
}
