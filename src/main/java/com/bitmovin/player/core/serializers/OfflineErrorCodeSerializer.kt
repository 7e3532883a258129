/*
 * Writes an OfflineErrorCode as a bare integer taken from its value property, described as a
 * primitive INT named OfflineErrorCode; reading one back always throws NotImplementedError.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.deficiency.OfflineErrorCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object OfflineErrorCodeSerializer : KSerializer<OfflineErrorCode>{
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OfflineErrorCode", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: OfflineErrorCode) = encode(encoder, value)

    /**
     * The Nothing return type records that this method never returns normally.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of OfflineErrorCode not implemented")
    }

    fun encode(encoder: Encoder, value: OfflineErrorCode) = encoder.encodeInt(value.value)
}
