/*
 * Reads and writes a MediaTrackRole as a structure of three string elements, schemeIdUri, value
 * and id, with a hand-built descriptor. Decoding fills a bit mask as each element arrives and
 * rejects input that lacks schemeIdUri. Encoding always writes schemeIdUri and skips a null value
 * or id unless the encoder asks for defaults.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.media.MediaTrackRole
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object MediaTrackRoleSerializer : KSerializer<MediaTrackRole> {
    /**
     * Element indices 0, 1 and 2 must match the indices used in deserialize and serialize; the
     * boolean marks value and id as optional, so the format may leave them out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.media.MediaTrackRole",
        null,
        3,
    ).apply {
        addElement("schemeIdUri", false)
        addElement("value", true)
        addElement("id", true)
    }

    override fun deserialize(decoder: Decoder): MediaTrackRole {
        var schemeIdUri: String? = null
        var value: String? = null
        var id: String? = null
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // In sequential mode the format delivers every element in descriptor order, so all
            // three are read directly and the mask is set to 7, meaning all three bits are set.
            if (decodeSequentially()) {
                schemeIdUri = decodeStringElement(descriptor, 0)
                value = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                id = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
                seen = 7
            } else {
                // Otherwise elements may come in any order or be missing; each index read sets its
                // own bit: 1 for schemeIdUri, 2 for value, 4 for id.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            schemeIdUri = decodeStringElement(descriptor, index)
                            seen = seen or 1
                        }
                        1 -> {
                            // The current value is passed as the previous one, so a repeated key
                            // is decoded with the earlier result available to the decoder.
                            value = decodeNullableSerializableElement(descriptor, index, String.serializer(), value)
                            seen = seen or 2
                        }
                        2 -> {
                            id = decodeNullableSerializableElement(descriptor, index, String.serializer(), id)
                            seen = seen or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Only schemeIdUri is required. For example, input with just value and id gives a mask of
        // 6, and 6 and 1 is 0, so the missing-field exception is raised for schemeIdUri.
        if (seen and 1 != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        // After the mask check schemeIdUri has been assigned from decodeStringElement, which
        // returns a non-null String.
        return MediaTrackRole(checkNotNull(schemeIdUri), value, id)
    }

    override fun serialize(encoder: Encoder, value: MediaTrackRole) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.schemeIdUri)

            // A null value is left out unless the encoder is set to encode defaults; leaving it
            // out is allowed because the element is marked optional in the descriptor.
            if (shouldEncodeElementDefault(descriptor, 1) || value.value != null) {
                this.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.value)
            }

            if (shouldEncodeElementDefault(descriptor, 2) || value.id != null) {
                this.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.id)
            }
        }
    }
}
