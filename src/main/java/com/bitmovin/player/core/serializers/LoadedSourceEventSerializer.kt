/*
 * Serializes SourceEvent.Loaded as a structure with one required element, source. The element's
 * serializer is looked up contextually in the serializers module, with polymorphic Source
 * serialization as the fallback. serialize always writes the element. deserialize accepts it in
 * sequential or indexed form, and if it never appears it fails with a missing-field error before
 * any event is built.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object LoadedSourceEventSerializer : KSerializer<SourceEvent.Loaded> {
    /**
     * The element is not optional, so decoders treat source as required. Its descriptor comes from
     * the same contextual serializer used in serialize and deserialize.
     */
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Loaded") {
        element(
            "source",
            ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()).descriptor,
        )
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.Loaded) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                value.source,
            )
        }
    }

    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        // This stays null until element 0 is read. The check before construction ensures the !!
        // runs only after an assignment.
        var source: Source? = null
        // Set to 1 once the required "source" element has been read
        var seen = 0
        if (decodeSequentially()) {
            source = decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
            )
            // Sequential mode guarantees the single element was read, so the required bit is set
            // directly.
            seen = 1
        } else {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // A repeated source key replaces the earlier value, which is passed along
                        // as the previous value.
                        source = decodeSerializableElement(
                            descriptor,
                            index,
                            ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                            source,
                        )
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // A mask of 1 marks element 0 as required. If seen is still 0, the thrown exception names
        // the descriptor's unread required element.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        SourceEvent.Loaded(source!!)
    }
}
