/*
 * Serializes a DoubleArray as a list of Double elements on top of the shared
 * PrimitiveArraySerializer logic. Decoding appends each element to a DoubleArrayBuilder, which
 * starts empty or wraps an existing array; encoding writes elements by index.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

internal object DoubleArraySerializer : PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(Double.serializer()), KSerializer<DoubleArray> {

    override fun empty(): DoubleArray = DoubleArray(0)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: DoubleArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeDoubleElement(descriptor, index))
    }

    override fun DoubleArray.collectionSize(): Int = size

    override fun DoubleArray.toBuilder(): DoubleArrayBuilder = DoubleArrayBuilder(this)

    override fun writeContent(encoder: CompositeEncoder, content: DoubleArray, size: Int) {
        // Writes only indices below size, so size must not exceed content.size.
        for (index in 0..<size) {
            encoder.encodeDoubleElement(descriptor, index, content[index])
        }
    }

}
