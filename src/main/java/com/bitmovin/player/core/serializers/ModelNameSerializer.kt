/*
 * Converts DeviceDescription.ModelName to and from a structure with one required string element,
 * "name". Serialize writes that element. Deserialize reads it either sequentially or through keyed
 * lookup, records whether it appeared, and throws a missing-field error if it did not before
 * constructing the ModelName.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.DeviceDescription
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object ModelNameSerializer : KSerializer<DeviceDescription.ModelName> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.DeviceDescription.ModelName") {
            element<String>("name")
        }

    override fun serialize(encoder: Encoder, value: DeviceDescription.ModelName) {
        val compositeOutput = encoder.beginStructure(this.descriptor)
        compositeOutput.encodeStringElement(this.descriptor, 0, value.name)
        compositeOutput.endStructure(this.descriptor)
    }

    override fun deserialize(decoder: Decoder): DeviceDescription.ModelName {
        var name: String? = null
        // bit mask of the elements read so far
        var seen = 0
        val compositeInput = decoder.beginStructure(this.descriptor)
        if (compositeInput.decodeSequentially()) {
            name = compositeInput.decodeStringElement(this.descriptor, 0)
            seen = 1
        } else {
            var reading = true
            while (reading) {
                when (val index = compositeInput.decodeElementIndex(this.descriptor)) {
                    -1 -> reading = false
                    0 -> {
                        name = compositeInput.decodeStringElement(this.descriptor, 0)
                        // With a single element the mask is simply set to 1 rather than combined
                        // with or. A repeated key just overwrites name with the later value.
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeInput.endStructure(this.descriptor)
        // No masking is needed here: seen can only be 0 or 1, and 0 means "name" never appeared,
        // for example in an empty object.
        if (1 != seen) {
            throwMissingFieldException(seen, 1, this.descriptor)
        }
        // Reaching this line implies name was assigned by decodeStringElement, so the assertion
        // holds.
        return DeviceDescription.ModelName(name!!)
    }
}
