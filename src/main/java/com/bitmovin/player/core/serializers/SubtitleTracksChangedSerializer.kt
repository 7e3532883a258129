/*
 * Serializer for the SubtitleTracksChanged event that encodes it as a structure of two required
 * lists: old tracks at index 0 and new tracks at index 1. Each list uses ArrayListSerializer over
 * a contextual SubtitleTrack serializer, so the element serializer comes from the format's
 * serializers module at runtime. Decoding reads both lists in order when the decoder is
 * sequential; otherwise it loops over indices and records each element found as a bit in seen.
 * After endStructure, both bits must be set or a missing-field error is thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object SubtitleTracksChangedSerializer : KSerializer<SourceEvent.SubtitleTracksChanged> {
    /**
     * There are two element slots, filled in index order by the addElement calls below. Their
     * names are the keys written to and expected from keyed input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.SubtitleTracksChanged",
        null,
        2,
    ).apply {
        // Both elements are required (false), which matches the mask value 3 checked in
        // deserialize.
        addElement("oldSubtitleTracks", false)
        addElement("newSubtitleTracks", false)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleTracksChanged {
        val input = decoder.beginStructure(descriptor)
        var oldSubtitleTracks: List<SubtitleTrack>? = null
        var newSubtitleTracks: List<SubtitleTrack>? = null
        // bit mask of the elements that were read
        var seen = 0
        // A sequential decoder supplies both lists in declared order, so both are read with no
        // previous value and seen is set to both bits, 1 or 2, which is 3.
        if (input.decodeSequentially()) {
            oldSubtitleTracks = input.decodeSerializableElement(
                descriptor,
                0,
                ArrayListSerializer(
                    ContextualSerializer(
                        SubtitleTrack::class,
                        null,
                        emptyArray(),
                    ),
                ),
                null,
            )
            newSubtitleTracks = input.decodeSerializableElement(
                descriptor,
                1,
                ArrayListSerializer(
                    ContextualSerializer(
                        SubtitleTrack::class,
                        null,
                        emptyArray(),
                    ),
                ),
                null,
            )
            seen = 3
        } else {
            // Keyed input may list the elements in either order. Each case sets only its own bit,
            // so the presence of each list is tracked independently.
            loop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // The list read so far is passed as the previous value, so a decoder that
                        // supports merging can combine a repeated key. Bit 1 marks
                        // oldSubtitleTracks.
                        oldSubtitleTracks = input.decodeSerializableElement(
                            descriptor,
                            0,
                            ArrayListSerializer(
                                ContextualSerializer(
                                    SubtitleTrack::class,
                                    null,
                                    emptyArray(),
                                ),
                            ),
                            oldSubtitleTracks,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        // Same handling as index 0, but for the new list, which sets bit 2.
                        newSubtitleTracks = input.decodeSerializableElement(
                            descriptor,
                            1,
                            ArrayListSerializer(
                                ContextualSerializer(
                                    SubtitleTrack::class,
                                    null,
                                    emptyArray(),
                                ),
                            ),
                            newSubtitleTracks,
                        )
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Masking with 3 checks just the two known bits. Example: if only oldSubtitleTracks is
        // present, seen is 1, and 1 and 3 gives 1, not 3, so the error is thrown. If both are
        // present, seen is 3 and decoding continues.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The arguments are positional: the old list comes first, then the new list, matching
        // indices 0 and 1.
        return SourceEvent.SubtitleTracksChanged(
            oldSubtitleTracks!!,
            newSubtitleTracks!!,
        )
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleTracksChanged) {
        // Elements are written in index order with the same list serializer used for reading, so
        // sequential decoding of this output sees old tracks first.
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ArrayListSerializer(
                    ContextualSerializer(
                        SubtitleTrack::class,
                        null,
                        emptyArray(),
                    ),
                ),
                value.oldSubtitleTracks,
            )
            encodeSerializableElement(
                descriptor,
                1,
                ArrayListSerializer(
                    ContextualSerializer(
                        SubtitleTrack::class,
                        null,
                        emptyArray(),
                    ),
                ),
                value.newSubtitleTracks,
            )
        }
    }
}
