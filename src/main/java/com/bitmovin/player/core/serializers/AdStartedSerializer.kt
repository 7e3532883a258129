/*
 * Converts PlayerEvent.AdStarted to and from a structure of eight named elements, indexed 0 to 7
 * in the order the descriptor declares them. serialize writes the elements in that order and
 * leaves out only the ad, when it is null and the format does not ask for defaults. deserialize
 * either reads all eight in sequence or loops over whatever indices the format reports, tracking
 * arrivals in a bit mask, and then requires elements 0 to 6. The descriptor, serialize and
 * deserialize all address elements by number, so the three must stay in step when an element is
 * added or moved.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object AdStartedSerializer : KSerializer<PlayerEvent.AdStarted> {
    /**
     * The ad, at index 7, is the only element marked optional, so decoders may omit it while the
     * other seven must appear.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdStarted") {
            element("clientType", ContextualSerializer(AdSourceType::class).descriptor)
            element("clickThroughUrl", String.serializer().nullable.descriptor)
            element<Int>("indexInQueue")
            element<Double>("duration")
            element<Double>("timeOffset")
            element("position", String.serializer().nullable.descriptor)
            element<Double>("skipOffset")
            element("ad", ContextualSerializer(Ad::class).descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdStarted) {
        encoder.encodeStructure(descriptor) {
            // The contextual serializer uses the format module's entry for AdSourceType if one
            // exists, otherwise the fallback given here; the cast only fits the nullable fallback
            // into the constructor's non-null type, and null values are handled by
            // encodeNullableSerializableElement itself.
            encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(
                    AdSourceType::class,
                    AdSourceType.serializer().nullable as KSerializer<AdSourceType>,
                    emptyArray(),
                ),
                value.clientType,
            )
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.clickThroughUrl)
            encodeIntElement(descriptor, 2, value.indexInQueue)
            encodeDoubleElement(descriptor, 3, value.duration)
            encodeDoubleElement(descriptor, 4, value.timeOffset)
            encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.position)
            encodeDoubleElement(descriptor, 6, value.skipOffset)
            // A null ad is skipped unless the format asks for defaults, and deserialize then
            // leaves ad at its starting null, so a round trip keeps it null.
            if (shouldEncodeElementDefault(descriptor, 7) || value.ad != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    7,
                    ContextualSerializer(
                        Ad::class,
                        PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                        emptyArray(),
                    ),
                    value.ad,
                )
            }
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdStarted = decoder.decodeStructure(descriptor) {
        // Bit mask of the elements read so far
        var seen = 0
        // These starting values are placeholders: each required one is either overwritten or the
        // missing-field check throws before the event is built, while ad's null is its real
        // default.
        var clientType: AdSourceType? = null
        var clickThroughUrl: String? = null
        var indexInQueue: Int = 0
        var duration: Double = 0.0
        var timeOffset: Double = 0.0
        var position: String? = null
        var skipOffset: Double = 0.0
        var ad: Ad? = null
        // decodeSequentially is true only for formats that promise every element in declaration
        // order, in which case indices are not read at all.
        if (decodeSequentially()) {
            clientType = decodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(
                    AdSourceType::class,
                    AdSourceType.serializer().nullable as KSerializer<AdSourceType>,
                    emptyArray(),
                ),
            )
            clickThroughUrl = decodeNullableSerializableElement(descriptor, 1, String.serializer())
            indexInQueue = decodeIntElement(descriptor, 2)
            duration = decodeDoubleElement(descriptor, 3)
            timeOffset = decodeDoubleElement(descriptor, 4)
            position = decodeNullableSerializableElement(descriptor, 5, String.serializer())
            skipOffset = decodeDoubleElement(descriptor, 6)
            ad = decodeNullableSerializableElement(
                descriptor,
                7,
                ContextualSerializer(
                    Ad::class,
                    PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                    emptyArray(),
                ),
            )
            // 0xff sets all eight bits, one per index, because the sequential path has read every
            // element.
            seen = 0xff
        } else {
            while (true) {
                // Indices arrive in input order, which may differ from declaration order and may
                // skip the optional ad.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // Passing the current value as the previous one lets the decoder replace
                        // or merge it when the same element appears twice.
                        clientType = decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(
                                AdSourceType::class,
                                AdSourceType.serializer().nullable as KSerializer<AdSourceType>,
                                emptyArray(),
                            ),
                            clientType,
                        )
                        // Bit i stands for index i, that is 1 shl i, so index 0 is 0x01 and index
                        // 6 is 0x40.
                        seen = seen or 0x01
                    }
                    1 -> {
                        clickThroughUrl =
                            decodeNullableSerializableElement(descriptor, 1, String.serializer(), clickThroughUrl)
                        seen = seen or 0x02
                    }
                    2 -> {
                        indexInQueue = decodeIntElement(descriptor, 2)
                        seen = seen or 0x04
                    }
                    3 -> {
                        duration = decodeDoubleElement(descriptor, 3)
                        seen = seen or 0x08
                    }
                    4 -> {
                        timeOffset = decodeDoubleElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        position = decodeNullableSerializableElement(descriptor, 5, String.serializer(), position)
                        seen = seen or 0x20
                    }
                    6 -> {
                        skipOffset = decodeDoubleElement(descriptor, 6)
                        seen = seen or 0x40
                    }
                    7 -> {
                        ad = decodeNullableSerializableElement(
                            descriptor,
                            7,
                            ContextualSerializer(
                                Ad::class,
                                PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                                emptyArray(),
                            ),
                            ad,
                        )
                        seen = seen or 0x80
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Elements 0 to 6 are required
        if ((seen and 0x7f) != 0x7f) {
            // Example: input with everything but duration (index 3, bit 0x08) gives seen = 0xf7,
            // and 0xf7 and 0x7f = 0x77, which differs from 0x7f, so the exception names duration
            // from the unset bit.
            throwMissingFieldException(seen, 0x7f, descriptor)
        }

        // ad is not checked by the mask, so an absent ad reaches the constructor as null.
        PlayerEvent.AdStarted(
            clientType = clientType,
            clickThroughUrl = clickThroughUrl,
            indexInQueue = indexInQueue,
            duration = duration,
            timeOffset = timeOffset,
            position = position,
            skipOffset = skipOffset,
            ad = ad,
        )
    }
}
