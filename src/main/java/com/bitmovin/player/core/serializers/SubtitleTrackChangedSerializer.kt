/*
 * Converts SubtitleTrackChanged events to and from a two-field structure holding the previous and
 * the new subtitle track. Either track may be null, and each is resolved through a contextual
 * serializer. Decoding tracks the fields it sees in the same bitmask scheme as the audio-qualities
 * serializer. Both keys must be present, even when their value is null.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent.SubtitleTrackChanged
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object SubtitleTrackChangedSerializer : KSerializer<SubtitleTrackChanged>{
    private val subtitleSerializer = ContextualSerializer(
        SubtitleTrack::class,
        null,
        arrayOf()
    )
    /**
     * The wire names sourceSubtitle and targetSubtitle differ from the event's oldSubtitleTrack
     * and newSubtitleTrack properties; indices 0 and 1 tie them together in encode and
     * deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleTrackChanged", null, 2).apply {
        addElement("sourceSubtitle", false)
        addElement("targetSubtitle", false)
    }

    override fun serialize(encoder: Encoder, value: SubtitleTrackChanged) = encode(encoder, value)

    override fun deserialize(decoder: Decoder): SubtitleTrackChanged {
        val composite = decoder.beginStructure(descriptor)
        var oldSubtitle: SubtitleTrack? = null
        var newSubtitle: SubtitleTrack? = null
        var iterator: Int
        if (composite.decodeSequentially()) {
            // A null track decodes as null here without the contextual serializer being asked to
            // read anything.
            oldSubtitle = composite.decodeNullableSerializableElement(descriptor, 0, subtitleSerializer)
            newSubtitle = composite.decodeNullableSerializableElement(descriptor, 1, subtitleSerializer)
            iterator = 3
        } else {
            iterator = 0

            var shouldLoop = true
            // Reads keys in whatever order the input has them until DECODE_DONE; any index other
            // than 0 or 1 throws UnknownFieldException.
            while (shouldLoop){
                val index = composite.decodeElementIndex(descriptor)
                when(index) {
                    0 -> {
                        oldSubtitle = composite.decodeNullableSerializableElement(descriptor, 0, subtitleSerializer, oldSubtitle)
                        iterator = iterator or 1
                    }
                    1 -> {
                        newSubtitle = composite.decodeNullableSerializableElement(descriptor, 1, subtitleSerializer, newSubtitle)
                        iterator = iterator or 2
                    }
                    CompositeDecoder.DECODE_DONE -> shouldLoop = false
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)

        // An explicit null still sets its bit, so sourceSubtitle null with targetSubtitle null
        // passes; omitting targetSubtitle leaves the mask at 1, and 1 and 3 is 1, which raises the
        // missing-field error.
        if (3 != iterator and 3 ) throwMissingFieldException(iterator, 3, descriptor)
        return SubtitleTrackChanged(oldSubtitle, newSubtitle)
    }

    fun encode(encoder: Encoder, value: SubtitleTrackChanged) = encoder.beginStructure(descriptor).run {
        encodeNullableSerializableElement(descriptor, 0, subtitleSerializer, value.oldSubtitleTrack)
        encodeNullableSerializableElement(descriptor, 1, subtitleSerializer, value.newSubtitleTrack)
        endStructure(descriptor)
    }
}
