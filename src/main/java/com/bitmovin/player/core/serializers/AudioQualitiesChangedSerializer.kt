/*
 * Converts AudioQualitiesChanged events to and from a two-field structure, each field holding a
 * list of AudioQuality whose serializer is looked up at runtime. Encoding writes the old list at
 * index 0 and the new list at index 1. Decoding reads them back by the same indices and records
 * each field it sees in a bitmask. It fails unless both bits end up set.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent.AudioQualitiesChanged
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object AudioQualitiesChangedSerializer : KSerializer<AudioQualitiesChanged> {
    /**
     * Each AudioQuality is resolved through the contextual serializer registered in the format's
     * serializers module; since no fallback is given, an unregistered type makes encoding or
     * decoding fail.
     */
    private val qualitiesSerializer = ListSerializer(
        ContextualSerializer(
            AudioQuality::class, null, arrayOf()
        )
    )

    /**
     * Element order fixes the indices used below: oldAudioQualities is 0 and newAudioQualities is
     * 1, and neither is optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioQualitiesChanged", null, 2).apply {
        addElement("oldAudioQualities", false)
        addElement("newAudioQualities", false)
    }

    override fun serialize(encoder: Encoder, value: AudioQualitiesChanged) = encode(encoder, value)

    override fun deserialize(decoder: Decoder): AudioQualitiesChanged {
        val composite = decoder.beginStructure(descriptor)
        var oldQualities: List<AudioQuality>? = null
        var newQualities: List<AudioQuality>? = null
        // Bitmask of fields read: bit 1 for index 0 and bit 2 for index 1, so 3 means both were
        // seen.
        var iterator: Int
        if (composite.decodeSequentially()) {
            oldQualities = composite.decodeSerializableElement(descriptor, 0, qualitiesSerializer)
            newQualities = composite.decodeSerializableElement(descriptor, 1, qualitiesSerializer)
            iterator = 3
        } else {
            iterator = 0

            var shouldLoop = true
            while (shouldLoop){
                val index = composite.decodeElementIndex(descriptor)
                when(index) {
                    0 -> {
                        // Passing the list already decoded lets a repeated key be merged into it
                        // rather than read from scratch.
                        oldQualities = composite.decodeSerializableElement(descriptor, 0, qualitiesSerializer, oldQualities)
                        iterator = iterator or 1
                    }
                    1 -> {
                        newQualities = composite.decodeSerializableElement(descriptor, 1, qualitiesSerializer, newQualities)
                        iterator = iterator or 2
                    }
                    CompositeDecoder.DECODE_DONE -> shouldLoop = false
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)

        // This evaluates as 3 != (iterator and 3); if only the old list was seen, 1 and 3 is 1, so
        // the missing-field error is raised, and once it passes both lists are assigned for the
        // assertions below.
        if (3 != iterator and 3 ) throwMissingFieldException(iterator, 3, descriptor)
        return AudioQualitiesChanged(oldQualities!!, newQualities!!)
    }

    fun encode(encoder: Encoder, value: AudioQualitiesChanged) = encoder.beginStructure(descriptor).run {
        encodeSerializableElement(descriptor, 0, qualitiesSerializer, value.oldAudioQualities)
        encodeSerializableElement(descriptor, 1, qualitiesSerializer, value.newAudioQualities)
        endStructure(descriptor)
    }
}
