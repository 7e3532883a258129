/*
 * Serializes the picture-in-picture availability event as a structure with one required boolean
 * element, isPictureInPictureAvailable. Decoding reads that element either by fixed index or
 * through an index loop. It then checks the element was seen before building the event. Encoding
 * writes the single boolean back under the same index 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object PictureInPictureAvailabilityChangedSerializer :
    KSerializer<PlayerEvent.PictureInPictureAvailabilityChanged> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.PlayerEvent.PictureInPictureAvailabilityChanged",
            null,
            1,
        ).apply {
            // The element is marked not optional, so an input object without this key fails
            // decoding instead of falling back to a default.
            addElement("isPictureInPictureAvailable", false)
        }

    @Suppress("LocalVariableName")
    override fun deserialize(decoder: Decoder): PlayerEvent.PictureInPictureAvailabilityChanged {
        val composite = decoder.beginStructure(descriptor)
        var isPictureInPictureAvailable_param: Boolean? = null
        // Set to 1 once the single element has been decoded
        var seen = 0

        // In sequential mode the one element is read directly at index 0 and marked seen without
        // looping.
        if (composite.decodeSequentially()) {
            isPictureInPictureAvailable_param = composite.decodeBooleanElement(descriptor, 0)
            seen = 1
        } else {
            do {
                when (val i = composite.decodeElementIndex(descriptor)) {
                    // A repeated key simply overwrites the earlier value, and seen stays 1.
                    0 -> {
                        isPictureInPictureAvailable_param = composite.decodeBooleanElement(descriptor, 0)
                        seen = 1
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(i)
                }
            } while (true)
        }
        composite.endStructure(descriptor)
        // With one element the mask is only 0 or 1, so an empty object leaves it at 0 and throws
        // the missing-field exception.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        // The !! holds because seen becomes 1 only after the boolean has been decoded.
        return PlayerEvent.PictureInPictureAvailabilityChanged(
            isPictureInPictureAvailable_param!!,
        )
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.PictureInPictureAvailabilityChanged) = encoder.run {
        beginStructure(descriptor).run {
            encodeBooleanElement(descriptor, 0, value.isPictureInPictureAvailable)
            endStructure(descriptor)
        }
    }
}
