/*
 * Writes an OfflineWarningCode as its string value and offers no way to read one back.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.deficiency.OfflineWarningCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object OfflineWarningCodeSerializer : KSerializer<OfflineWarningCode> {
    /**
     * Declared as a primitive string, so formats treat the code as a plain scalar rather than an
     * object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OfflineWarningCode", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: OfflineWarningCode) = encoder.encodeString(value.value)

    /**
     * Any decode attempt throws NotImplementedError, so this serializer supports encoding only.
     */
    override fun deserialize(decoder: Decoder): Nothing = throw NotImplementedError(
        "Deserialization of OfflineWarningCode not implemented"
    )
}
