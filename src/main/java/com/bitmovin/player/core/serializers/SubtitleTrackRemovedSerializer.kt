/*
 * Converts SourceEvent.SubtitleTrackRemoved to and from a structure with one required element
 * named "subtitle". The SubtitleTrack is handled by a contextual serializer looked up in the
 * active serializers module. deserialize supports both sequential and index-driven decoders and
 * tracks presence in a one-bit mask. It throws a missing-field exception when the element never
 * arrives.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object SubtitleTrackRemovedSerializer : KSerializer<SourceEvent.SubtitleTrackRemoved> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.SourceEvent.SubtitleTrackRemoved",
        generatedSerializer = null,
        elementsCount = 1
    ).apply {
        // This is the key written and read on the wire, while serialize reads the event's
        // subtitleTrack property for it.
        addElement(name = "subtitle", isOptional = false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleTrackRemoved {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var subtitle: SubtitleTrack? = null

        var localCount = 0
        // In sequential mode the format promises every element in order, so presence is assumed
        // and localCount is set to 1 without checking indices.
        if (compositeDecoder.decodeSequentially()) {
            subtitle = compositeDecoder.decodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                deserializer = ContextualSerializer(SubtitleTrack::class, null, arrayOf()),
                previousValue = null
            )
            localCount = 1
        } else {
            loop@ while (true) {
                // Indices come from the input until DECODE_DONE. Any index other than 0 throws
                // UnknownFieldException, so an unexpected key makes decoding fail.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> run {
                        subtitle = compositeDecoder.decodeSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = ContextualSerializer(SubtitleTrack::class, null, arrayOf()),
                            previousValue = subtitle
                        ) as SubtitleTrack?
                        localCount = localCount or (1 shl 0)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // localCount equals 1 only when bit 0 was set, for example input containing "subtitle";
        // otherwise it stays 0 and the descriptor is used to name the missing field.
        if (1 != localCount) throwMissingFieldException(localCount, 1, descriptor)
        // Getting past the check means subtitle was assigned, and the track is passed positionally
        // as the event's only constructor argument.
        return SourceEvent.SubtitleTrackRemoved(subtitle!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleTrackRemoved) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The contextual lookup happens at encode time, so a module without a SubtitleTrack
        // serializer makes this call fail.
        compositeEncoder.encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = ContextualSerializer(SubtitleTrack::class, null, arrayOf()),
            value = value.subtitleTrack
        )
        compositeEncoder.endStructure(descriptor)
    }
}
