/*
 * Holds a thumbnail track as three nullable fields and converts it to and from a structure with
 * the keys "url", "id" and "default" through a hand-written serializer object. The companion's
 * serializer() returns that object, and serialize calls the companion's write between
 * beginStructure and endStructure. Decoding accepts the elements in any order but fails when "url"
 * never appears. The "id" and "default" elements may be absent, and they then stay null.
 */
package com.bitmovin.player.core.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException

internal data class ThumbnailTrackSurrogate(
    val url: String?,
    val thumbnailId: String?,
    val isDefault: Boolean?
) {

    /**
     * The labels follow the serialized key names id and default rather than the property names.
     */
    override fun toString(): String = "ThumbnailTrackSurrogate(url=$url, id=$thumbnailId, default=$isDefault)"

    companion object {
        fun serializer(): KSerializer<ThumbnailTrackSurrogate> = ThumbnailTrackSurrogateSerializer

        /**
         * The url is written every time, even when it is null. The other two are written only when
         * non-null, so a null id or default is left out of the output and reads back as null.
         */
        internal fun write(self: ThumbnailTrackSurrogate, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeNullableSerializableElement(serialDesc, 0, kotlinx.serialization.internal.StringSerializer, self.url)
            if (self.thumbnailId != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, kotlinx.serialization.internal.StringSerializer, self.thumbnailId)
            }
            if (self.isDefault != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, kotlinx.serialization.internal.BooleanSerializer, self.isDefault)
            }
        }
    }
}

@OptIn(InternalSerializationApi::class)
internal object ThumbnailTrackSurrogateSerializer : GeneratedSerializer<ThumbnailTrackSurrogate> {
    /**
     * The false flag marks url as required. The indices 0, 1 and 2 map to bits 1, 2 and 4 in
     * seen1, and they must match the order in childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ThumbnailTrackSurrogate", this, 3).apply {
            addElement("url", false)
            addElement("id", true)
            addElement("default", true)
        }

    override fun deserialize(decoder: Decoder): ThumbnailTrackSurrogate {
        var url: String? = null
        var thumbnailId: String? = null
        var isDefault: Boolean? = null
        var seen1 = 0
        val composite = decoder.beginStructure(descriptor)
        // In the sequential case all three elements are read in order and seen1 becomes 7, with
        // all three bits set, so the url check below always passes.
        if (composite.decodeSequentially()) {
            url = composite.decodeNullableSerializableElement(descriptor, 0, kotlinx.serialization.internal.StringSerializer, null)
            thumbnailId = composite.decodeNullableSerializableElement(descriptor, 1, kotlinx.serialization.internal.StringSerializer, null)
            isDefault = composite.decodeNullableSerializableElement(descriptor, 2, kotlinx.serialization.internal.BooleanSerializer, null)
            seen1 = 7
        } else {
            while (true) {
                val elementIndex = composite.decodeElementIndex(descriptor)
                when (elementIndex) {
                    0 -> {
                        // Passing the current value lets a repeated key receive the earlier result
                        // as its previous value.
                        url = composite.decodeNullableSerializableElement(descriptor, elementIndex, kotlinx.serialization.internal.StringSerializer, url)
                        seen1 = seen1 or 1
                    }
                    1 -> {
                        thumbnailId = composite.decodeNullableSerializableElement(descriptor, elementIndex, kotlinx.serialization.internal.StringSerializer, thumbnailId)
                        seen1 = seen1 or 2
                    }
                    2 -> {
                        isDefault = composite.decodeNullableSerializableElement(descriptor, elementIndex, kotlinx.serialization.internal.BooleanSerializer, isDefault)
                        seen1 = seen1 or 4
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        // "url" is the only required element
        if (seen1 and 1 == 0) {
            // The second argument is the mask of required bits, here only bit 1 for url. The
            // exception reports the descriptor's names for required elements whose bits are
            // missing from seen1.
            throwMissingFieldException(seen1, 1, descriptor)
        }
        return ThumbnailTrackSurrogate(url, thumbnailId, isDefault)
    }

    /**
     * There is one entry per descriptor index, all of them nullable, in the order url, id,
     * default.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            kotlinx.serialization.internal.StringSerializer.nullable,
            kotlinx.serialization.internal.StringSerializer.nullable,
            kotlinx.serialization.internal.BooleanSerializer.nullable)

    override fun serialize(encoder: Encoder, value: ThumbnailTrackSurrogate) {
        val composite = encoder.beginStructure(descriptor)
        ThumbnailTrackSurrogate.write(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
