/*
 * Converts ThumbnailTrack to and from ThumbnailTrackSurrogate. The surrogate's serializer does the
 * actual encoding, and its descriptor serves as this serializer's own.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ThumbnailTrackSerializer : KSerializer<ThumbnailTrack> {
    override val descriptor: SerialDescriptor = ThumbnailTrackSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): ThumbnailTrack {
        val surrogate = decoder.decodeSerializableValue(ThumbnailTrackSurrogate.serializer())
        // The id is passed only when present; a null id uses the url-only constructor. The url
        // must be present, or the !! throws a NullPointerException.
        return if (surrogate.id == null) {
            ThumbnailTrack(surrogate.url!!)
        } else {
            ThumbnailTrack(surrogate.url!!, surrogate.id)
        }
    }

    override fun serialize(encoder: Encoder, value: ThumbnailTrack) {
        // The track's url, id and isDefault are copied into the surrogate, which is then encoded
        // by the surrogate's serializer.
        val surrogate = ThumbnailTrackSurrogate(value.url, value.id, value.isDefault)
        encoder.encodeSerializableValue(ThumbnailTrackSurrogate.serializer(), surrogate)
    }
}
