/*
 * Converts SourceEvent.AudioTracksChanged to and from a structure with two elements:
 * oldAudioTracks at index 0 and newAudioTracks at index 1, each a list of AudioTrack. The
 * descriptor, deserialize, serialize and the shared list serializer at the bottom all address
 * these elements by the same indices, so a change to one must be made in all of them. Decoding
 * reads the elements either in fixed order or by the index the decoder reports, records each one
 * in a bit mask, and rejects the input if either element is absent.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer

internal object AudioTracksChangedSerializer : KSerializer<SourceEvent.AudioTracksChanged> {
    /**
     * Both elements are flagged not optional, and each element's index is its position among the
     * addElement calls, so oldAudioTracks is index 0 and bit 1 of the seen mask.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.SourceEvent.AudioTracksChanged",
            null,
            2
        ).apply {
            addElement("oldAudioTracks", false)
            addElement("newAudioTracks", false)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioTracksChanged {
        val compositeDecoder = decoder.beginStructure(descriptor)

        var oldAudioTracks: List<AudioTrack>? = null
        var newAudioTracks: List<AudioTrack>? = null
        // bit mask of the elements that were read
        var seen = 0

        // In sequential mode the format guarantees every element in descriptor order, so both
        // lists are read directly and the mask is set to 3 (bits 0 and 1) without checking each
        // one.
        if (compositeDecoder.decodeSequentially()) {
            oldAudioTracks =
                compositeDecoder.decodeSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    deserializer = AUDIO_TRACKS_LIST_SERIALIZER,
                    previousValue = null
                )
            newAudioTracks =
                compositeDecoder.decodeSerializableElement(
                    descriptor = descriptor,
                    index = 1,
                    deserializer = AUDIO_TRACKS_LIST_SERIALIZER,
                    previousValue = null
                )
            seen = 3
        } else {
            // Otherwise elements may arrive in any order or be absent. Each decoded index sets its
            // own bit, and passing the current list as previousValue lets the list serializer add
            // to it when the element repeats, so earlier items are kept.
            while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        oldAudioTracks =
                            compositeDecoder.decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = AUDIO_TRACKS_LIST_SERIALIZER,
                                previousValue = oldAudioTracks
                            )
                        seen = seen or 1
                    }
                    1 -> {
                        newAudioTracks =
                            compositeDecoder.decodeSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = AUDIO_TRACKS_LIST_SERIALIZER,
                                previousValue = newAudioTracks
                            )
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Example: input holding only oldAudioTracks leaves seen = 1, and 1 and 3 = 1, which is
        // not 3, so a missing-field exception names newAudioTracks before any !! below can throw a
        // bare NullPointerException.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // oldAudioTracks and newAudioTracks are required fields
        return SourceEvent.AudioTracksChanged(oldAudioTracks!!, newAudioTracks!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioTracksChanged) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        // Both elements are always written, in index order, which matches the required flags in
        // the descriptor.
        compositeEncoder.encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = AUDIO_TRACKS_LIST_SERIALIZER,
            value = value.oldAudioTracks
        )
        compositeEncoder.encodeSerializableElement(
            descriptor = descriptor,
            index = 1,
            serializer = AUDIO_TRACKS_LIST_SERIALIZER,
            value = value.newAudioTracks
        )

        compositeEncoder.endStructure(descriptor)
    }
}

/**
 * Each list item uses a contextual serializer, which is looked up for AudioTrack in the format's
 * serializers module at run time. No fallback is given, so encoding or decoding fails if no
 * serializer is registered.
 */
private val AUDIO_TRACKS_LIST_SERIALIZER = ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray()))
