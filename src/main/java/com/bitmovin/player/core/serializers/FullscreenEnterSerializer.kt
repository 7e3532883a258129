/*
 * Writes PlayerEvent.FullscreenEnter as an empty structure and reads it back by consuming that
 * structure and creating a new instance.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object FullscreenEnterSerializer : KSerializer<PlayerEvent.FullscreenEnter> {
    /**
     * Zero elements are declared, so the serial name alone identifies this type to any format that
     * records it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.FullscreenEnter", null, 0
    )

    override fun serialize(encoder: Encoder, value: PlayerEvent.FullscreenEnter) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.FullscreenEnter {
        val dec = decoder.beginStructure(descriptor)
        // Any element index reported by the decoder is rejected with UnknownFieldException,
        // because there is no field to assign it to; DECODE_DONE ends the loop.
        if (!dec.decodeSequentially()) {
            loop@ while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        return PlayerEvent.FullscreenEnter()
    }
}
