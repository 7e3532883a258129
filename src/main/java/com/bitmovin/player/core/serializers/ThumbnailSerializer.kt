/*
 * Serializes a thumbnail by copying its fields into a Thumbnail2 value and delegating to that
 * type's serializer. Deserializes by the reverse copy. The descriptor comes from the same
 * serializer, so the declared schema matches what is written.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.media.thumbnail.Thumbnail

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ThumbnailSerializer: KSerializer<Thumbnail> {
    /**
     * As a getter, the descriptor is fetched from Thumbnail2's serializer on each access rather
     * than stored.
     */
    override val descriptor: SerialDescriptor
        get() = Thumbnail2.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Thumbnail) {
        val surrogate = Thumbnail2(
            start = value.start,
            end = value.end,
            x = value.x,
            y = value.y,
            width = value.width,
            height = value.height,
            uri = value.uri,
            text = value.text,
        )
        encoder.encodeSerializableValue(Thumbnail2.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): Thumbnail {
        // Fields map one to one in both directions, so a field added to either type must be added
        // to both copies here.
        val surrogate = decoder.decodeSerializableValue(Thumbnail2.serializer())
        return Thumbnail(
            start = surrogate.start,
            end = surrogate.end,
            x = surrogate.x,
            y = surrogate.y,
            width = surrogate.width,
            height = surrogate.height,
            uri = surrogate.uri,
            text = surrogate.text,
        )
    }

}
