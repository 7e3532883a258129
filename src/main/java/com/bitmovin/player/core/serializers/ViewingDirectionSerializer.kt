/*
 * Converts ViewingDirection to and from any kotlinx.serialization format through a serializable
 * surrogate holding pitch, roll and yaw. The shape written by serialize is therefore the same one
 * that deserialize reads back.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.vr.orientation.ViewingDirection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ViewingDirectionSerializer : KSerializer<ViewingDirection> {
    override val descriptor: SerialDescriptor = ViewingDirectionSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): ViewingDirection {
        val surrogate = decoder.decodeSerializableValue(ViewingDirectionSurrogate.serializer())
        // The constructor is called positionally, so the pitch, roll, yaw order must match
        // ViewingDirection's parameters or axes are silently swapped.
        return ViewingDirection(surrogate.pitch, surrogate.roll, surrogate.yaw)
    }

    override fun serialize(encoder: Encoder, value: ViewingDirection) {
        val surrogate = ViewingDirectionSurrogate(
            pitch = value.pitch,
            roll = value.roll,
            yaw = value.yaw
        )
        encoder.encodeSerializableValue(ViewingDirectionSurrogate.serializer(), surrogate)
    }
}
