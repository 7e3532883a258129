/*
 * Serializes a live SynchronizationConfigEntry as a required source string at index 0 and a
 * required LiveSynchronizationMethod at index 1. The method goes through an enum serializer built
 * from LiveSynchronizationMethod.values() under the enum's qualified name. The same construction
 * appears in both decoding branches and in serialize, so all three must stay in step. Decoding
 * tracks the two indices in a two-bit mask and constructs the entry only when both are present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.live.LiveSynchronizationMethod
import com.bitmovin.player.api.live.SynchronizationConfigEntry

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object SynchronizationConfigEntrySerializer : KSerializer<SynchronizationConfigEntry> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.live.SynchronizationConfigEntry",
            null,
            2,
        ).apply {
            addElement("source", false)
            addElement("method", false)
        }

    override fun deserialize(decoder: Decoder): SynchronizationConfigEntry {
        val composite = decoder.beginStructure(descriptor)
        var source: String? = null
        var method: LiveSynchronizationMethod? = null
        // Bit n is set once element n has been decoded
        var seen = 0

        if (composite.decodeSequentially()) {
            source = composite.decodeStringElement(descriptor, 0)
            // The enum serializer is created anew on each call. Its element list comes from
            // values(), so renaming or reordering the constants changes the encoded form.
            method = composite.decodeSerializableElement(
                descriptor,
                1,
                createSimpleEnumSerializer(
                    "com.bitmovin.player.api.live.LiveSynchronizationMethod",
                    LiveSynchronizationMethod.values(),
                ),
                null,
            )
            seen = 3
        } else {
            do {
                // Keys may arrive in either order: index 0 sets bit 1 and index 1 sets bit 2.
                when (val i = composite.decodeElementIndex(descriptor)) {
                    0 -> {
                        source = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // Input naming a constant the enum does not have is rejected by the enum
                        // serializer rather than stored.
                        method = composite.decodeSerializableElement(
                            descriptor,
                            1,
                            createSimpleEnumSerializer(
                                "com.bitmovin.player.api.live.LiveSynchronizationMethod",
                                LiveSynchronizationMethod.values(),
                            ),
                            method,
                        )
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(i)
                }
            } while (true)
        }
        composite.endStructure(descriptor)
        // Example: a payload with only "method" gives seen = 2, and 2 and 3 is 2, not 3, so the
        // exception lists "source" as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        // Both !! operators are backed by the mask check above.
        return SynchronizationConfigEntry(source!!, method!!)
    }

    /**
     * Writes source and then method, matching the descriptor indices, with the same enum
     * serializer construction as decoding.
     */
    override fun serialize(encoder: Encoder, value: SynchronizationConfigEntry) = encoder.run {
        beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.source)
            encodeSerializableElement(
                descriptor,
                1,
                createSimpleEnumSerializer(
                    "com.bitmovin.player.api.live.LiveSynchronizationMethod",
                    LiveSynchronizationMethod.values(),
                ),
                value.method,
            )
            endStructure(descriptor)
        }
    }
}
