/*
 * Converts SourceEvent.AudioQualityChanged to and from a two-element structure, sourceQuality and
 * targetQuality. Each element holds an AudioQuality that is resolved through a contextual
 * serializer from the format's serializers module. The descriptor fixes the element order: index 0
 * is oldAudioQuality and index 1 is newAudioQuality, in both directions. Deserialize either reads
 * both elements in order or loops over incoming indices, tracking which fields arrived in a
 * bitmask that must equal 3 before the event is built.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.ContextualSerializer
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioQualityChangedSerializer : KSerializer<SourceEvent.AudioQualityChanged> {
    /**
     * Both elements are marked non-optional (false), so decoding fails unless each key appears,
     * even though its value may be null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioQualityChanged",
        null,
        2
    ).apply {
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioQualityChanged {
        val composite = decoder.beginStructure(descriptor)
        var oldAudioQuality: AudioQuality?
        var newAudioQuality: AudioQuality?
        // Bit 0: sourceQuality read, bit 1: targetQuality read
        var seenFields: Int
        // A sequential decoder promises every element in index order, so both are read directly
        // and the mask is set to 3 without per-field tracking.
        if (composite.decodeSequentially()) {
            oldAudioQuality = composite.decodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                null
            )
            newAudioQuality = composite.decodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                null
            )
            seenFields = 3
        } else {
            var reading = true
            seenFields = 0
            oldAudioQuality = null
            newAudioQuality = null
            while (reading) {
                // Elements may arrive in any order, and each index sets its own bit; input holding
                // only targetQuality leaves seenFields at 2. A repeated key passes the previously
                // decoded value into the nested decode, and an unknown index throws.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        oldAudioQuality = composite.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(AudioQuality::class, null, emptyArray()),
                            oldAudioQuality
                        )
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        newAudioQuality = composite.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            ContextualSerializer(AudioQuality::class, null, emptyArray()),
                            newAudioQuality
                        )
                        seenFields = seenFields or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Masking with 3 counts only the two known bits; with seenFields at 2, the check fails and
        // the missing-field error names sourceQuality from the descriptor.
        if (3 != (seenFields and 3)) {
            throwMissingFieldException(seenFields, 3, descriptor)
        }
        return SourceEvent.AudioQualityChanged(oldAudioQuality, newAudioQuality)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioQualityChanged) {
        val composite = encoder.beginStructure(descriptor)
        // Nullable encoding writes a null old or new quality instead of failing; the write order
        // matches the descriptor indices.
        composite.encodeNullableSerializableElement(
            descriptor,
            0,
            ContextualSerializer(AudioQuality::class, null, emptyArray()),
            value.oldAudioQuality
        )
        composite.encodeNullableSerializableElement(
            descriptor,
            1,
            ContextualSerializer(AudioQuality::class, null, emptyArray()),
            value.newAudioQuality
        )
        composite.endStructure(descriptor)
    }
}
