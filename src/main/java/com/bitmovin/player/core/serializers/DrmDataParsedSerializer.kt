/*
 * Converts a SourceEvent.DrmDataParsed to and from a one-element structure named "data". The
 * DrmData value is handled by whatever contextual serializer the format's serializers module
 * provides for DrmData. Decoding fills a local and a bit mask, then checks the mask before
 * building the event. Encoding writes the single element inside encodeStructure.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object DrmDataParsedSerializer : KSerializer<SourceEvent.DrmDataParsed> {
    /**
     * The descriptor is built by hand with no generated serializer behind it. The element name and
     * index 0 must agree with the indices used in deserialize and encodeValue.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.SourceEvent.DrmDataParsed",
        generatedSerializer = null,
        elementsCount = 1,
    ).apply {
        addElement(name = "data", isOptional = false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.DrmDataParsed {
        var data: DrmData? = null
        // bit mask of the elements that were read
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // Formats that return true guarantee every element arrives in index order, so the
            // single element is read once without an index lookup and marked as seen.
            if (decodeSequentially()) {
                data = decodeSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    deserializer = ContextualSerializer(
                        serializableClass = DrmData::class,
                        fallbackSerializer = null,
                        typeArgumentsSerializers = emptyArray(),
                    ),
                    previousValue = null,
                )
                seen = 1
            } else {
                // Keyed formats such as JSON take this loop: each returned index selects an
                // element until DECODE_DONE, and any other index throws UnknownFieldException.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // A repeated key decodes again with the earlier value passed as
                            // previousValue, and the last one read is kept.
                            data = decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = ContextualSerializer(
                                    serializableClass = DrmData::class,
                                    fallbackSerializer = null,
                                    typeArgumentsSerializers = emptyArray(),
                                ),
                                previousValue = data,
                            )
                            seen = 1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Reaching here with seen still 0 means no "data" element was read, so the library reports
        // a missing field instead of letting the !! below throw.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return SourceEvent.DrmDataParsed(data!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.DrmDataParsed) = encoder.encodeValue(value)

    fun Encoder.encodeValue(value: SourceEvent.DrmDataParsed) = encodeStructure(descriptor) {
        // Writes the DrmData through the same module lookup used when decoding, so both directions
        // use one registered serializer.
        encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = @Suppress("UNCHECKED_CAST")
                (ContextualSerializer(
                    serializableClass = DrmData::class,
                    fallbackSerializer = null,
                    typeArgumentsSerializers = emptyArray(),
                ) as KSerializer<DrmData>),
            value = value.data,
        )
    }
}
