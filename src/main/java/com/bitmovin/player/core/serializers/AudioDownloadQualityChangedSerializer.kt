/*
 * Converts SourceEvent.AudioDownloadQualityChanged to and from a two-element structure holding the
 * event's old and new audio quality, using kotlinx.serialization. Both elements are encoded with a
 * contextual serializer, so the serializers module of the format in use must supply one for
 * AudioQuality. deserialize accepts elements either in fixed order or by index, records each
 * arrival in a bit mask, and fails if either element never appeared.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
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
object AudioDownloadQualityChangedSerializer : KSerializer<SourceEvent.AudioDownloadQualityChanged> {
    /**
     * The AudioQuality serializer is not fixed here; it is looked up in the encoder's or decoder's
     * serializers module on each call.
     */
    private val qualitySerializer = ContextualSerializer(AudioQuality::class)

    /**
     * Index 0 is sourceQuality and index 1 is targetQuality; deserialize and serialize both
     * hard-code these indices. Both elements are declared non-optional, which is why deserialize
     * insists on seeing both.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioDownloadQualityChanged",
        null,
        2,
    ).apply {
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioDownloadQualityChanged {
        val composite = decoder.beginStructure(descriptor)
        var sourceQuality: AudioQuality? = null
        var targetQuality: AudioQuality? = null
        // Bit mask of the elements that were read
        var seen = 0
        // Sequential mode means the decoder delivers every element in descriptor order, so both
        // are read straight away and the mask is set to 3 (binary 11).
        if (composite.decodeSequentially()) {
            sourceQuality = composite.decodeNullableSerializableElement(descriptor, 0, qualitySerializer, null)
            targetQuality = composite.decodeNullableSerializableElement(descriptor, 1, qualitySerializer, null)
            seen = 3
        } else {
            var reading = true
            while (reading) {
                // Indexed mode allows any order: each element ORs in its own bit (0 sets 1, 1 sets
                // 2). For example, target then source gives seen = 2, then 3. The current value is
                // passed along as the previous value.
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
        // A null quality still counts as present, because its bit is set when the element is read;
        // only an absent element fails. For example, reading only sourceQuality leaves seen = 1,
        // and 1 and 3 = 1, not 3, so a missing-field exception names targetQuality.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return SourceEvent.AudioDownloadQualityChanged(sourceQuality, targetQuality)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioDownloadQualityChanged) = encoder.encodeStructure(descriptor) {
        // oldAudioQuality is written as sourceQuality and newAudioQuality as targetQuality;
        // deserialize passes them back to the constructor by position, so the pairing depends on
        // that argument order.
        encodeNullableSerializableElement(descriptor, 0, qualitySerializer, value.oldAudioQuality)
        encodeNullableSerializableElement(descriptor, 1, qualitySerializer, value.newAudioQuality)
    }
}
