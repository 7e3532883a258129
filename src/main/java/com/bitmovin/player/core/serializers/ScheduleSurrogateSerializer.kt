/*
 * Writes the schedule list of a ScheduleSurrogate as one structure whose elements are the list
 * entries, each written with AdItemSerializer. Reading back is not supported.
 */
package com.bitmovin.player.core.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

internal object ScheduleSurrogateSerializer : KSerializer<ScheduleSurrogate> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ScheduleSurrogateDescriptor")

    override fun serialize(encoder: Encoder, value: ScheduleSurrogate) {
        encodeSchedule(encoder, value)
    }

    /**
     * Any attempt to decode fails with NotImplementedError.
     */
    override fun deserialize(decoder: Decoder) = throw NotImplementedError("Deserializing ScheduleSurrogate not implemented")

    private fun encodeSchedule(encoder: Encoder, value: ScheduleSurrogate) {
        val surrogateSchedule = value.schedule
        // The descriptor is built per value so it has one element per list index, named by the
        // index. For example, a three-item schedule gets elements "0", "1" and "2".
        val descriptor = buildClassSerialDescriptor("ScheduleSurrogateDescriptor") {
            surrogateSchedule.indices.forEach {
                this.element(it.toString(), AdItemSerializer.descriptor)
            }
        }
        encoder.encodeStructure(descriptor) {
            surrogateSchedule.forEachIndexed { index, element ->
                this.encodeSerializableElement(descriptor, index, AdItemSerializer, element)
            }
        }
    }
}
