/*
 * Converts SourceEvent.DownloadFinished to and from a structure with seven elements: request type,
 * URL, redirect location, download time, HTTP status, size and success flag. The descriptor, both
 * methods and the enum serializer at the bottom share element indices 0 to 6, and each index maps
 * to one bit of the seen mask. Reordering or adding elements therefore means changing all of these
 * and the mask width. Decoding fails with a missing-field exception unless all seven elements
 * appear, including the redirect location, which may be null but must be present.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.network.HttpRequestType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object DownloadFinishedSerializer : KSerializer<SourceEvent.DownloadFinished> {
    /**
     * Element indices come from the order of the addElement calls, and bit n of the seen mask
     * stands for index n; for example, httpStatus is index 4 and bit 0x10.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.DownloadFinished", null, 7).apply {
            addElement("downloadType", false)
            addElement("url", false)
            addElement("lastRedirectLocation", false)
            addElement("downloadTime", false)
            addElement("httpStatus", false)
            addElement("size", false)
            addElement("isSuccess", false)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.DownloadFinished {
        val compositeDecoder = decoder.beginStructure(descriptor)

        var downloadType: HttpRequestType? = null
        var url: String? = null
        var lastRedirectLocation: String? = null
        // Zero and false here are only placeholders: the mask check below, not these values,
        // decides whether a primitive element was read.
        var downloadTime = 0.0
        var httpStatus = 0
        var size = 0L
        var isSuccess = false
        // bit mask of the elements that were read
        var seen = 0

        // In sequential mode the format guarantees all elements in order, so each one is read
        // directly and the mask is set to 0x7f, the seven low bits.
        if (compositeDecoder.decodeSequentially()) {
            downloadType =
                compositeDecoder.decodeSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    deserializer = HTTP_REQUEST_TYPE_SERIALIZER,
                    previousValue = null
                )
            url = compositeDecoder.decodeStringElement(descriptor, 1)
            lastRedirectLocation =
                compositeDecoder.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 2,
                    deserializer = String.serializer(),
                    previousValue = null
                )
            downloadTime = compositeDecoder.decodeDoubleElement(descriptor, 3)
            httpStatus = compositeDecoder.decodeIntElement(descriptor, 4)
            size = compositeDecoder.decodeLongElement(descriptor, 5)
            isSuccess = compositeDecoder.decodeBooleanElement(descriptor, 6)
            seen = 0x7f
        } else {
            while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // The enum and nullable-string elements pass their current value as
                    // previousValue, while the primitive reads simply overwrite their value if an
                    // index repeats.
                    0 -> {
                        downloadType =
                            compositeDecoder.decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = HTTP_REQUEST_TYPE_SERIALIZER,
                                previousValue = downloadType
                            )
                        seen = seen or 0x01
                    }
                    1 -> {
                        url = compositeDecoder.decodeStringElement(descriptor, 1)
                        seen = seen or 0x02
                    }
                    // An explicit null is accepted here and still counts as present, setting bit
                    // 0x04.
                    2 -> {
                        lastRedirectLocation =
                            compositeDecoder.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 2,
                                deserializer = String.serializer(),
                                previousValue = lastRedirectLocation
                            )
                        seen = seen or 0x04
                    }
                    3 -> {
                        downloadTime = compositeDecoder.decodeDoubleElement(descriptor, 3)
                        seen = seen or 0x08
                    }
                    4 -> {
                        httpStatus = compositeDecoder.decodeIntElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        size = compositeDecoder.decodeLongElement(descriptor, 5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        isSuccess = compositeDecoder.decodeBooleanElement(descriptor, 6)
                        seen = seen or 0x40
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Example: input without httpStatus ends with seen = 0x6f, and 0x6f and 0x7f = 0x6f, not
        // 0x7f, so the exception reports the element whose bit is unset.
        if ((seen and 0x7f) != 0x7f) {
            throwMissingFieldException(seen, 0x7f, descriptor)
        }
        // downloadType and url are required fields
        return SourceEvent.DownloadFinished(
            downloadType!!,
            url!!,
            lastRedirectLocation,
            downloadTime,
            httpStatus,
            size,
            isSuccess
        )
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.DownloadFinished) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        compositeEncoder.encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = HTTP_REQUEST_TYPE_SERIALIZER,
            value = value.downloadType
        )
        compositeEncoder.encodeStringElement(descriptor, 1, value.url)
        // A null lastRedirectLocation is written as an explicit null, so this element is always
        // present in the output and satisfies the mask check when read back.
        compositeEncoder.encodeNullableSerializableElement(
            descriptor = descriptor,
            index = 2,
            serializer = String.serializer(),
            value = value.lastRedirectLocation
        )
        compositeEncoder.encodeDoubleElement(descriptor, 3, value.downloadTime)
        compositeEncoder.encodeIntElement(descriptor, 4, value.httpStatus)
        compositeEncoder.encodeLongElement(descriptor, 5, value.size)
        compositeEncoder.encodeBooleanElement(descriptor, 6, value.isSuccess)

        compositeEncoder.endStructure(descriptor)
    }
}

/**
 * Enum serializer built from HttpRequestType.values(), so its element positions follow the order
 * in which the constants are declared. The string given is the serial name of the enum descriptor.
 */
private val HTTP_REQUEST_TYPE_SERIALIZER =
    EnumSerializer("com.bitmovin.player.api.network.HttpRequestType", HttpRequestType.values())
