/*
 * Converts SourceEvent.SubtitleChanged to and from a structure whose "sourceSubtitle" and
 * "targetSubtitle" elements hold oldSubtitleTrack and newSubtitleTrack. Each SubtitleTrack is
 * resolved at runtime through the SerializersModule's contextual registration with no fallback
 * serializer, and either track may be null. Deserialize supports sequential and keyed decoding,
 * marks each element read in a bit mask, and requires both keys to be present. An explicit null is
 * therefore accepted, while an omitted key is rejected.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object SubtitleChangedSerializer : KSerializer<SourceEvent.SubtitleChanged> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleChanged") {
            // The serial names differ from the property names, so renaming the properties does not
            // change the encoded keys, but changing these strings does.
            element("sourceSubtitle", ContextualSerializer(SubtitleTrack::class, null, arrayOf<KSerializer<*>>()).nullable.descriptor)
            element("targetSubtitle", ContextualSerializer(SubtitleTrack::class, null, arrayOf<KSerializer<*>>()).nullable.descriptor)
        }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleChanged) {
        val compositeOutput = encoder.beginStructure(this.descriptor)
        compositeOutput.encodeNullableSerializableElement(this.descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, arrayOf<KSerializer<*>>()), value.oldSubtitleTrack)
        compositeOutput.encodeNullableSerializableElement(this.descriptor, 1, ContextualSerializer(SubtitleTrack::class, null, arrayOf<KSerializer<*>>()), value.newSubtitleTrack)
        compositeOutput.endStructure(this.descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleChanged {
        var oldSubtitleTrack: SubtitleTrack? = null
        var newSubtitleTrack: SubtitleTrack? = null
        // bit mask of the elements read so far
        var seen = 0
        val compositeInput = decoder.beginStructure(this.descriptor)
        // Sequential decoding is only offered by formats that guarantee every element arrives in
        // declared order, which is why the mask is set to 3 without checking.
        if (compositeInput.decodeSequentially()) {
            oldSubtitleTrack = compositeInput.decodeNullableSerializableElement(this.descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, arrayOf<KSerializer<*>>()), null)
            newSubtitleTrack = compositeInput.decodeNullableSerializableElement(this.descriptor, 1, ContextualSerializer(SubtitleTrack::class, null, arrayOf<KSerializer<*>>()), null)
            seen = 3
        } else {
            var reading = true
            while (reading) {
                // Any index other than -1 (done), 0 or 1 is an element this descriptor does not
                // declare, and it aborts decoding with UnknownFieldException.
                when (val index = compositeInput.decodeElementIndex(this.descriptor)) {
                    -1 -> reading = false
                    0 -> {
                        oldSubtitleTrack = compositeInput.decodeNullableSerializableElement(this.descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, arrayOf<KSerializer<*>>()), oldSubtitleTrack)
                        seen = seen or 1
                    }
                    1 -> {
                        newSubtitleTrack = compositeInput.decodeNullableSerializableElement(this.descriptor, 1, ContextualSerializer(SubtitleTrack::class, null, arrayOf<KSerializer<*>>()), newSubtitleTrack)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeInput.endStructure(this.descriptor)
        if (3 != (seen and 3)) {
            // Both bits must be set. If only "sourceSubtitle" was read, seen is 1, so the call
            // throws and names "targetSubtitle" as missing.
            throwMissingFieldException(seen, 3, this.descriptor)
        }
        return SourceEvent.SubtitleChanged(oldSubtitleTrack, newSubtitleTrack)
    }
}
