/*
 * Writes a BinaryFrame by copying its data, id and type into a BinaryFrameSurrogate and handing
 * that to the surrogate's generated serializer, so the output has the surrogate's shape.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.id3.BinaryFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object BinaryFrameSerializer : KSerializer<BinaryFrame> {
    /**
     * Reuses the surrogate's descriptor so the declared schema matches exactly what encodeValue
     * writes.
     */
    override val descriptor: SerialDescriptor = BinaryFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder) = throw NotImplementedError("Deserializing of BinaryFrame not implemented")

    override fun serialize(encoder: Encoder, value: BinaryFrame) = encoder.encodeValue(value)

    fun Encoder.encodeValue(value: BinaryFrame) {
        // TransferObject-Pattern
        val surrogate = BinaryFrameSurrogate(
            data = value.data,
            id = value.id,
            type = value.type,
        )
        encodeSerializableValue(
            serializer = BinaryFrameSurrogate.serializer(),
            value = surrogate,
        )
    }
}
