/*
 * Encodes and decodes PlayerEvent.AudioPlaybackQualityChanged as a two-element
 * kotlinx.serialization structure containing the previous and new AudioQuality. Both qualities go
 * through a contextual serializer, so the active format's serializers module must register
 * AudioQuality. The decoding side handles both sequential and indexed decoders, tracks which
 * elements arrived in a two-bit mask, and rejects input that lacks either one.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object AudioPlaybackQualityChangedSerializer : KSerializer<PlayerEvent.AudioPlaybackQualityChanged> {
    /**
     * This is a contextual lookup: the actual AudioQuality serializer comes from the serializers
     * module at encode or decode time.
     */
    private val qualitySerializer = ContextualSerializer(AudioQuality::class)

    /**
     * The element order defines the indices: sourceQuality is 0 and targetQuality is 1. Both are
     * non-optional, so deserialize treats the absence of either as an error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AudioPlaybackQualityChanged",
        null,
        2,
    ).apply {
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AudioPlaybackQualityChanged {
        val composite = decoder.beginStructure(descriptor)
        var sourceQuality: AudioQuality? = null
        var targetQuality: AudioQuality? = null
        // Bit mask of the elements that were read
        var seen = 0
        // With a sequential decoder, both elements are guaranteed to arrive in order, so they are
        // read directly and both bits are set at once (3).
        if (composite.decodeSequentially()) {
            sourceQuality = composite.decodeNullableSerializableElement(descriptor, 0, qualitySerializer, null)
            targetQuality = composite.decodeNullableSerializableElement(descriptor, 1, qualitySerializer, null)
            seen = 3
        } else {
            var reading = true
            while (reading) {
                // With an indexed decoder, each element can appear at any position; bit 1 marks
                // index 0 and bit 2 marks index 1. DECODE_DONE ends the loop, and an index other
                // than 0 or 1 is rejected.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        sourceQuality = composite.decodeNullableSerializableElement(descriptor, 0, qualitySerializer, sourceQuality)
                        seen = seen or 1
                    }
                    1 -> {
                        targetQuality = composite.decodeNullableSerializableElement(descriptor, 1, qualitySerializer, targetQuality)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // A present but null value sets its bit, so null qualities are accepted. For example,
        // input with only targetQuality yields seen = 2, and 2 and 3 = 2, not 3, so the exception
        // reports sourceQuality as missing.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return PlayerEvent.AudioPlaybackQualityChanged(sourceQuality, targetQuality)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AudioPlaybackQualityChanged) = encoder.encodeStructure(descriptor) {
        // The old and new qualities map to sourceQuality and targetQuality by index; the
        // constructor call in deserialize depends on the same order.
        encodeNullableSerializableElement(descriptor, 0, qualitySerializer, value.oldAudioQuality)
        encodeNullableSerializableElement(descriptor, 1, qualitySerializer, value.newAudioQuality)
    }
}
